/*
 * Posted after a move up or down in CustomSortFragment, so the row at position gets focus once it
 * is laid out; both kinds do the same. If that row has no view holder yet, the lookup returns null
 * and run throws.
 */
package actions;

public final class ScrollFocusRunnable implements Runnable {
    public final int kind;
    public final CustomSortFragment owner;
    public final int position;

    public ScrollFocusRunnable(CustomSortFragment owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                owner.channelList.findViewHolderForAdapterPosition(this.position).itemView.requestFocus();
                break;
            default:
                owner.channelList.findViewHolderForAdapterPosition(this.position).itemView.requestFocus();
        }

    }
}
