package rendaNor.app4k.pages.catchup;

import io.realm.j0_2;
import io.realm.u0;

/**
 * Receives the asynchronous query result; every branch calls e() on the result after using it,
 * before returning.
 */
public final class CatchupRealmCallback
        implements j0_2 {
    public final int kind;
    public final CatchUpFragment fragment;

    public CatchupRealmCallback(CatchUpFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void a(Object result) {
        u0 data = (u0) result;
        switch (kind) {
            case 0:
                CatchUpFragment ctx0 = this.fragment;
                // The result itself is handed to the adapter, not the fragment's channels field.
                ctx0.channelAdapter.setChannels(-1, data);
                ctx0.binding.channelList.setSelectedPosition(0);
                data.e();
                break;
            case 1:
                CatchUpFragment ctx1 = this.fragment;
                ctx1.initSelection();
                data.e();
                break;
            default:
                CatchUpFragment ctx2 = this.fragment;
                ctx2.initSelection();
                data.e();
                break;
        }
    }
}
