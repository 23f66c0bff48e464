package actions;

// Focuses the first (kind 0) or the last row of the channel list.
public final class FocusRunnable2 implements Runnable {
    public final int kind;
    public final CustomSortFragment owner;

    public FocusRunnable2(CustomSortFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                // Row 0 must already be laid out, or F returns null and this throws; callers
                // scroll first and post this runnable.
                this.owner.channelList.F(0).a.requestFocus();
                break;
            default:
                CustomSortFragment owner = this.owner;
                // Assumes channels is non-empty; an empty list gives index -1.
                owner.channelList.F(owner.channels.size() - 1).a.requestFocus();
        }

    }
}
