package selection;

/**
 * Told when a row of a list of names to tick is ticked or cleared.
 */
public interface SelectionListener {
    /**
     * index is the row's position; checked is its new state.
     */
    void onSelectionChanged(int index, boolean checked);
}
