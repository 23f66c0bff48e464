package actions;

// Focuses the first (kind 0) or the last row of the channel list.
public final class ChannelEdgeFocusRunnable implements Runnable {
    public final int kind;
    public final CustomSortFragment owner;

    public ChannelEdgeFocusRunnable(CustomSortFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                // Row 0 must already be laid out, or the lookup is null and this throws; callers
                // scroll first and post this runnable.
                this.owner.channelList.findViewHolderForAdapterPosition(0).itemView.requestFocus();
                break;
            // As with row 0, the last row must already be laid out, or the lookup is null and this
            // throws.
            default:
                CustomSortFragment owner = this.owner;
                // Assumes channels is non-empty; an empty list gives index -1.
                owner.channelList.findViewHolderForAdapterPosition(owner.channels.size() - 1).itemView.requestFocus();
        }

    }
}
