package callbacks;

/**
 * The list-row presenter as the EPG screen names it.
 */
public interface CatchupPresenter extends catchup.CatchupPresenter {
}
