// Stand-in for media3's DefaultTrackSelector.VideoTrackInfo (private in the library).
package trackselection;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

/**
 * One video track candidate: where it is, its format and whether it fits the viewport limit.
 */
public final class VideoTrackInfo {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final Format format;
    public final Object parameters;
    public final int formatSupport;
    public final String preferredAudioLanguage;
    public final int setting;
    public final boolean isWithinMaxConstraints;

    public VideoTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, Object parameters, int formatSupport, String preferredAudioLanguage, int setting, boolean isWithinMaxConstraints) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.getFormat(trackIndex);
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.preferredAudioLanguage = preferredAudioLanguage;
        this.setting = setting;
        this.isWithinMaxConstraints = isWithinMaxConstraints;
    }
}
