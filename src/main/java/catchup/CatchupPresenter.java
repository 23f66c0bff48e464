package catchup;

/**
 * The list-row presenter as the adapters' click listeners name it; every presenter of the app
 * implements it.
 */
public interface CatchupPresenter extends sa.CatchupPresenter {
}
