package actions;

/**
 * Posted to the list after an item move so focus lands on the moved row once layout has run.
 */
public final class FocusRequestRunnable implements Runnable {
    public final int mode;
    public final CustomSortCategoriesFragment fragment;
    public final int index;

    public FocusRequestRunnable(CustomSortCategoriesFragment fragment, int index, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        // Both modes do the same thing; the mode only records whether the move was up or down.
        switch (this.mode) {
            case 0:
                int position = this.index;
                // The lookup is null if the row at this position is not laid out yet, which would
                // throw here.
                this.fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
                break;
            default:
                position = this.index;
                this.fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.requestFocus();
        }

    }
}
