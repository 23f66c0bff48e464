package pickers;

import java.util.ArrayList;

import actions.TrackSelectListener;

import androidx.media3.common.C;

import app.livetv.BaseLiveFragment;

import rendaNor.app4k.models.TrackInfoObj;
import rendaNor.app4k.pages.movie.MoviePlayerActivity;
import rendaNor.app4k.pages.series.SeriesMobilePlayerActivity;

/**
 * Applies an embedded audio or subtitle track picked in SubtitleTrackFragment; kind picks the
 * player: 0 live, 2 movie (TV), 3 series (phone). Row 0 is the "Default" entry: it turns subtitles
 * off, or hands the audio choice back to the player. The picked row is kept so the dialog opens on
 * it next time.
 */
public class TrackPickerListener implements TrackSelectListener {
    public final Object host;
    public final boolean isSubtitle;
    public final ArrayList<TrackInfoObj> tracks;
    /**
     * Picks the player: any kind other than 0 and 2 is taken as the series player.
     */
    public final int kind;

    public TrackPickerListener(Object host, boolean isSubtitle, ArrayList<TrackInfoObj> tracks, int kind) {
        this.host = host;
        this.isSubtitle = isSubtitle;
        this.tracks = tracks;
        this.kind = kind;
    }

    @Override
    public void onIndexSelected(int index) {
        // Rows index tracks directly, so entry 0 stands for "Default" and is never read. Row 0
        // gives a null track.
        TrackInfoObj track = index == 0 ? null : tracks.get(index);
        // Media3's track type, telling the player which group, text or audio, to override.
        int trackType = isSubtitle ? C.TRACK_TYPE_TEXT : C.TRACK_TYPE_AUDIO;
        switch (kind) {
            case 0: {
                BaseLiveFragment fragment = (BaseLiveFragment) host;
                if (isSubtitle) {
                    // Stored before applying, so the dialog reopens on this row.
                    fragment.subtitleSelected = index;
                } else {
                    fragment.audioSelected = index;
                }
                fragment.applyTrackOverride(track, trackType);
                return;
            }
            case 2: {
                MoviePlayerActivity activity = (MoviePlayerActivity) host;
                if (isSubtitle) {
                    activity.subtitleTrackIndex = index;
                } else {
                    activity.audioTrackIndex = index;
                }
                // Same order for the movie player: keep the row, then apply.
                activity.applyTrackSelection(track, trackType);
                return;
            }
            default: {
                SeriesMobilePlayerActivity activity = (SeriesMobilePlayerActivity) host;
                if (isSubtitle) {
                    activity.subtitleTrackIndex = index;
                } else {
                    activity.audioTrackIndex = index;
                }
                activity.applyTrackSelection(track, trackType);
            }
        }
    }
}
