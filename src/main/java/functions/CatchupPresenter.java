package functions;

/**
 * The list-row presenter as the catch-up screen and the action handlers name it.
 */
public interface CatchupPresenter extends catchup.CatchupPresenter {
}
