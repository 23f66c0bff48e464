// Stand-in for media3's DefaultTrackSelector.TrackInfo.Factory (private in the library).
package trackselection;

import androidx.media3.common.TrackGroup;

import com.google.common.collect.ImmutableList;

/**
 * Builds the track candidates of one track group for one renderer.
 */
public interface TrackInfoFactory {
    ImmutableList create(int rendererIndex, TrackGroup group, int[] formatSupport);
}
