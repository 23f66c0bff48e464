package presenter;

/**
 * The list-row presenter as the search results name it.
 */
public interface CatchupPresenter extends catchup.CatchupPresenter {
}
