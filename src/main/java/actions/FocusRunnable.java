package actions;

public final class FocusRunnable implements Runnable {
    public final int mode;
    public final CustomSortCategoriesFragment owner;

    public FocusRunnable(CustomSortCategoriesFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // Mode 0 focuses the first row, any other mode the last one.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The lookup gives the view holder for a position. It is only there for rows that are
                // currently laid out, so this runs after layout.
                owner.recyclerView.findViewHolderForAdapterPosition(0).itemView.requestFocus();
                return;
            default:
                // An empty categories list gives index -1 here.
                owner.recyclerView.findViewHolderForAdapterPosition(owner.categories.size()-1).itemView.requestFocus();
                return;
        }
    }
}
