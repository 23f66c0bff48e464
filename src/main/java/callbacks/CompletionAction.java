package callbacks;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.ui.CaptionStyleCompat;

import app.adapters.DetailBinder;
import app.movieinfo.MoviesFragment;

import kotlin.jvm.functions.Function0;

import listeners.SettingsCallback;

import rendaNor.app4k.base.PlayerActivity;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;
import rendaNor.app4k.pages.movie.MoviePlayerActivity;
import rendaNor.app4k.pages.series.SeriesFragment;
import rendaNor.app4k.pages.series.SeriesMobilePlayerActivity;

/**
 * The app's small actions run once something is saved or loaded, told apart by kind. Kinds 3 (TV
 * movie player), 11 (phone series player) and 12 (phone movie player): the subtitle settings were
 * saved, so the player shows subtitles in the new style, or none. Kind 4: a movie category has
 * loaded, so the grid's remembered focus starts again at its first movie. Kind 10: a series
 * category has loaded, so the details of its first series are shown.
 */
public final class CompletionAction implements Function0, SettingsCallback {
    public final int kind;
    public final Object target;

    public CompletionAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void execute() {
        // The settings callback and Function0 run the same kind switch.
        invoke();
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 3:
                // target must be both a PlayerActivity and the named player. The kind only chooses
                // which settings field is read.
                applySubtitleSettings((PlayerActivity) target, ((MoviePlayerActivity) target).appSettings);
                return null;
            case 11:
                applySubtitleSettings((PlayerActivity) target, ((SeriesMobilePlayerActivity) target).settings);
                return null;
            case 12:
                applySubtitleSettings((PlayerActivity) target, ((MovieMobilePlayerActivity) target).appSettings);
                return null;
            case 4: {
                MoviesFragment fragment = (MoviesFragment) target;
                // Both the movie position and slot 1 of savedPositions go back to 0.
                fragment.moviePosition = 0;
                fragment.savedPositions[1] = 0;
                return null;
            }
            case 10: {
                SeriesFragment fragment = (SeriesFragment) target;
                // With null or empty results, nothing is requested and the selection is left as it
                // was.
                if (fragment.seriesResults != null && !fragment.seriesResults.isEmpty()) {
                    SeriesModel first = (SeriesModel) fragment.seriesResults.get(0);
                    fragment.requestSeries(first.getSeries_id(), new DetailBinder(fragment, 4, first));
                    fragment.binding.seriesRecycler.setSelectedPosition(0);
                }
                return null;
            }
            default:
                return null;
        }
    }

    /** The subtitle colours and size from the settings on both subtitle views, and text on or off. */
    private static void applySubtitleSettings(PlayerActivity activity, AppUtils prefs) {
        // Color.parseColor throws IllegalArgumentException on an unparsable string, before any
        // view is changed.
        int textColor = Color.parseColor(prefs.getSubtitleTextColor());
        int backgroundColor = Color.parseColor(prefs.getSubtitleBackgroundColor());
        // Either the player view or its subtitle view may be null, and then the styling is
        // skipped.
        if (activity.playerView != null && activity.playerView.getSubtitleView() != null) {
            // No window colour (0, transparent), edge type 0 (none), edge colour 0, and a null
            // typeface for the default font.
            activity.playerView.getSubtitleView().setStyle(new CaptionStyleCompat(textColor, backgroundColor, 0, 0, 0, null));
            // The size is in points, and the same value goes to both subtitle views.
            activity.playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, prefs.getSubtitleSize());
        }
        if (activity.subtitleView != null) {
            activity.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, prefs.getSubtitleSize());
            activity.subtitleView.setBackgroundColor(backgroundColor);
            activity.subtitleView.setTextColor(textColor);
            // Only the disabled case changes visibility. An enabled setting leaves the view as it
            // was.
            if (!prefs.isSubtitleEnabled()) {
                activity.subtitleView.setVisibility(View.GONE);
            }
        }
        if (activity.player != null) {
            // Disabling the text track type stops the player rendering subtitles. Enabling it
            // clears the flag again.
            activity.player.setTrackSelectionParameters(activity.player.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !prefs.isSubtitleEnabled()).build());
        }
    }
}
