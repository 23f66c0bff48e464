package sa;

/**
 * Receives the focus and click events of a list row: invoke gets the row's item, its position
 * (Integer) and whether it was clicked (true) or only focused (false).
 */
public interface CatchupPresenter {

    Object invoke(Object item, Object index, Object selected);

    /** A row was clicked, or focused when selected is false. */
    default void onItemSelected(Object item, Object index, Object selected) {
        invoke(item, index, selected);
    }

    /** A row gained focus. */
    default void onItemFocused(Object item, Object index, Object selected) {
        invoke(item, index, selected);
    }
}
