/*
 * Play Next (action 0) calls listener.onPlayNext and dismisses; any other action calls
 * listener.onExit without dismissing here.
 */
package actions;

import android.view.View;

public final class PlaybackErrorClickListener implements View.OnClickListener {
    public final int action;
    public final PlaybackErrorDialog owner;

    public PlaybackErrorClickListener(PlaybackErrorDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                PlaybackErrorDialog owner = this.owner;
                owner.listener.onPlayNext();
                owner.dismiss();
                break;
            default:
                this.owner.listener.onExit();
        }

    }
}
