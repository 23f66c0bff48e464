package network;

import app.catchup.epg.EpgFragment;

import callbacks.FragmentCallback;

import java.util.ArrayList;

import app.livetv.BaseLiveFragment;

import rendaNor.app4k.models.CatchUpEpgResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a server answer to its screen, by kind: 4 the panel's app info to a FragmentCallback, 26
 * a channel's EPG listings to the live screen, 27 to the EPG screen. A failure hands on null (an
 * empty guide for the EPG screen).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ServerResponseCallback implements Callback {
    public final int kind;
    public final Object target;

    public ServerResponseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A non-2xx answer counts as no body.
        Object body = response.isSuccessful() ? response.body() : null;
        switch (kind) {
            case 4:
                ((FragmentCallback) target).onResult(body);
                return;
            case 26:
                ((BaseLiveFragment) target).updateEpgList(body == null ? null : ((CatchUpEpgResponse) body).getEpg_listings());
                return;
            // Any kind other than 4 and 26 is taken as the EPG screen.
            default:
                EpgFragment fragment = (EpgFragment) target;
                // allEpgList keeps the full guide and gets the same list that is shown. For the
                // EPG screen it is never null.
                fragment.setEpgList(fragment.allEpgList = body == null || ((CatchUpEpgResponse) body).getEpg_listings() == null
                        ? new ArrayList<>() : ((CatchUpEpgResponse) body).getEpg_listings());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 4:
                ((FragmentCallback) target).onResult(null);
                return;
            case 26:
                ((BaseLiveFragment) target).updateEpgList(null);
                return;
            default:
                EpgFragment fragment = (EpgFragment) target;
                // A failure leaves the EPG screen with an empty guide.
                fragment.setEpgList(fragment.allEpgList = new ArrayList<>());
        }
    }
}
