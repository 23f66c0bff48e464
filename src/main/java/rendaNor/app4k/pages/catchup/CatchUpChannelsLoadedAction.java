/*
 * Runs once the fragment's channel query is done and pushes fragment.channels into the channel
 * adapter, or re-initialises the selection instead. The caller's kind picks the branch:
 * CatchupSelectionHandler passes 1 on a category switch, and CatchUpChannelToggleCallback passes 2
 * and 3 after favourite and lock reloads.
 */
package rendaNor.app4k.pages.catchup;

import kotlin.jvm.functions.Function0;

public final class CatchUpChannelsLoadedAction implements Function0 {
    public final int kind;
    public final CatchUpFragment fragment;

    public CatchUpChannelsLoadedAction(CatchUpFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                fragment.channelAdapter.setItems(0, fragment.channels);
                break;
            case 1:
                // Kind 1 follows a category switch, so it passes -1 to setItems and resets the
                // selection to the first row. Kinds 0, 2 and 3 keep the current row.
                fragment.channelAdapter.setItems(-1, fragment.channels);
                fragment.binding.channelList.setSelectedPosition(0);
                break;
            case 2:
                fragment.channelAdapter.setItems(0, fragment.channels);
                break;
            case 3:
                fragment.channelAdapter.setItems(0, fragment.channels);
                break;
            // Kind 4 and every kind outside 0 to 3 leave the adapter items untouched and only call
            // initSelection.
            case 4:
                this.fragment.initSelection();
                break;
            default:
                this.fragment.initSelection();
                break;
        }
        // Function0 needs a return value; callers get null.
        return null;
    }
}
