/*
 * Maps D-pad left and right to seeking on one of three player activities, chosen by type: 0 for
 * the movie player, 1 for the catch-up player, and anything else for the series player. Each
 * branch passes 30 to rewind or fastForward and consumes the key-down it acts on. It returns false
 * for every other key, so normal view handling still runs.
 */
package app.movieinfo;

import android.view.KeyEvent;
import android.view.View;

import rendaNor.app4k.pages.catchup.CatchUpPlayerActivity;
import rendaNor.app4k.pages.movie.MoviePlayerActivity;
import rendaNor.app4k.pages.series.SeriesPlayerActivity;

public final class PlayerDpadKeyListener implements View.OnKeyListener {
    public final int type;
    public final androidx.appcompat.app.AppCompatActivity host;

    public PlayerDpadKeyListener(androidx.appcompat.app.AppCompatActivity host, int type) {
        this.type = type;
        this.host = host;
    }

    // D-pad left rewinds and D-pad right fast-forwards
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // The host is cast inside each branch, so the type must match the activity passed to the
        // constructor or the cast fails.
        int type = this.type;
        androidx.appcompat.app.AppCompatActivity host = this.host;
        switch (type) {
            case 0:
                MoviePlayerActivity activity = (MoviePlayerActivity) host;
                // Ignoring key-up keeps one press from seeking twice.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Holding a key sends repeated key-down events, so each repeat seeks by another
                // step.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    activity.rewind(30);
                    return true;
                } else if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return false;
                } else {
                    activity.fastForward(30);
                    return true;
                }
            case 1:
                CatchUpPlayerActivity catchUpPlayerActivity = (CatchUpPlayerActivity) host;
                // Same rule as the movie branch: only key-down seeks, with left going back by 30
                // and right going forward by 30.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    catchUpPlayerActivity.rewind(30);
                    return true;
                } else if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return false;
                } else {
                    catchUpPlayerActivity.fastForward(30);
                    return true;
                }
            default:
                // The default branch covers every type other than 0 and 1 and expects a
                // SeriesPlayerActivity.
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) host;
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    seriesPlayerActivity.rewind(30);
                    return true;
                } else if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return false;
                } else {
                    seriesPlayerActivity.fastForward(30);
                    return true;
                }
        }
    }
}
