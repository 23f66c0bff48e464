/*
 * A base player screen that moves into and out of picture-in-picture mode on Android O and later.
 * It keeps the latest created instance and a PiP flag in static fields, so finishFromPip can close
 * the player from outside the activity. enterPipMode sets the flag, and leaving PiP clears it and
 * restores the controls.
 */
package rendaNor.app4k.base;

import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import androidx.appcompat.app.AppCompatActivity;

import rendaNor.app4k.base.view.SubtitleView;

public abstract class PlayerActivity extends AppCompatActivity {
    /**
     * Set by each onCreate, so with two players open it refers to the newer one.
     */
    public static PlayerActivity activeInstance;

    public static boolean inPictureInPicture;

    public PlayerView playerView;
    public ExoPlayer player;
    public SubtitleView subtitleView;
    public ConstraintLayout controlsLayout;
    public AspectRatioFrameLayout aspectRatioLayout;

    /**
     * Does nothing unless enterPipMode has set the flag and an instance exists. On API 28 and
     * later (the check is strictly above O), a player still in PiP is first moved to the back of
     * its task, then it finishes.
     */
    public static void finishFromPip() {
        if(!inPictureInPicture || activeInstance == null) return;

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if(activeInstance.isInPictureInPictureMode()) {
                activeInstance.moveTaskToBack(false);
            }
        }

        activeInstance.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activeInstance = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Cleared only while it still points to this activity, so destroying an older instance
        // does not drop a newer one.
        if (activeInstance != null && activeInstance == this) {
            activeInstance = null;
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        if(isInPictureInPictureMode) {
            controlsLayout.setVisibility(View.GONE);
            playerView.setUseController(false);
        } else {
            controlsLayout.setVisibility(View.VISIBLE);
            playerView.setUseController(true);

            inPictureInPicture = false;
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();

        // onUserLeaveHint runs when the user leaves on purpose, for example by pressing Home,
        // which here opens a PiP window.
        if(!isInPictureInPictureMode()) {
            controlsLayout.setVisibility(View.GONE);

            enterPipMode();
        }
    }

    public final void enterPipMode() {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // A zero-size view gives a zero denominator; its double value is infinite or NaN,
            // which fails both bounds.
            Rational ratio = new Rational(playerView.getWidth(), playerView.getHeight());

            PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();

            // Ratios outside the supported range fall back to 16:9
            if(ratio.doubleValue() > 0.418 && ratio.doubleValue() < 2.39) {
                // A 1920x1080 view gives about 1.78 and a 1080x2400 view gives 0.45; both are
                // inside the bounds and are used as they are.
                pipBuilder.setAspectRatio(ratio);
            } else {
                pipBuilder.setAspectRatio(new Rational(16, 9));
            }

            enterPictureInPictureMode(pipBuilder.build());

            // Set only after the request and only on O or later, so on older versions
            // finishFromPip never acts.
            inPictureInPicture = true;
        }
    }
}
