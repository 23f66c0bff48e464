package rendaNor.app4k.pages.catchup;

import kotlin.jvm.functions.Function0;

/**
 * The load-complete action for channel reloads; kind picks which adapter refresh runs once loading
 * has finished.
 */
public final class CatchupReloadTask implements Function0 {
    public final int kind;
    public final CatchUpFragment fragment;

    public CatchupReloadTask(CatchUpFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                CatchUpFragment ctx0 = this.fragment;
                ctx0.channelAdapter.setItems(0, ctx0.channels);
                break;
            case 1:
                CatchUpFragment ctx1 = this.fragment;
                // Kind 1 follows a category switch, so it passes -1 to setItems and resets the
                // selection to the first row. Kinds 0, 2 and 3 keep the current row.
                ctx1.channelAdapter.setItems(-1, ctx1.channels);
                ctx1.binding.channelList.setSelectedPosition(0);
                break;
            case 2:
                CatchUpFragment ctx2 = this.fragment;
                ctx2.channelAdapter.setItems(0, ctx2.channels);
                break;
            case 3:
                CatchUpFragment ctx3 = this.fragment;
                ctx3.channelAdapter.setItems(0, ctx3.channels);
                break;
            case 4:
                // Kind 4 and any unknown kind both fall back to initSelection.
                this.fragment.initSelection();
                break;
            default:
                this.fragment.initSelection();
                break;
        }
        return null;
    }
}
