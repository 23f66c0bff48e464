package app.movieinfo;

import android.view.KeyEvent;
import android.view.View;

import rendaNor.app4k.pages.catchup.CatchUpPlayerActivity;
import rendaNor.app4k.pages.movie.MoviePlayerActivity;
import rendaNor.app4k.pages.series.SeriesPlayerActivity;

/**
 * Seeks the player by 30 on D-pad left or right; type 0, 1 and other values cast the host to
 * movie, catch-up and series players respectively.
 */
public final class PlayerDpadKeyListener implements View.OnKeyListener {
    public final int type;
    public final androidx.appcompat.app.AppCompatActivity host;

    public PlayerDpadKeyListener(androidx.appcompat.app.AppCompatActivity host, int type) {
        this.type = type;
        this.host = host;
    }

    // Key codes 21 and 22 are D-pad left and right
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int type = this.type;
        androidx.appcompat.app.AppCompatActivity host = this.host;
        switch (type) {
            case 0:
                MoviePlayerActivity activity = (MoviePlayerActivity) host;
                // Action 0 is ACTION_DOWN; ignoring key-up keeps one press from seeking twice.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                if (keyCode == 21) {
                    activity.rewind(30);
                    return true;
                } else if (keyCode != 22) {
                    return false;
                } else {
                    activity.fastForward(30);
                    return true;
                }
            case 1:
                CatchUpPlayerActivity catchUpPlayerActivity = (CatchUpPlayerActivity) host;
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                if (keyCode == 21) {
                    catchUpPlayerActivity.rewind(30);
                    return true;
                } else if (keyCode != 22) {
                    return false;
                } else {
                    catchUpPlayerActivity.fastForward(30);
                    return true;
                }
            default:
                // Any type other than 0 or 1 assumes a series player host; a different host throws
                // ClassCastException.
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) host;
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                if (keyCode == 21) {
                    seriesPlayerActivity.rewind(30);
                    return true;
                } else if (keyCode != 22) {
                    return false;
                } else {
                    seriesPlayerActivity.fastForward(30);
                    return true;
                }
        }
    }
}
