// Stand-in for media3's DefaultTrackSelector.TrackInfo.Factory (private in the library).
package g2;

import androidx.media3.common.TrackGroup;

import com.google.common.collect.ImmutableList;

/**
 * Builds the track candidates of one track group for one renderer.
 */
public interface o_2 {
    ImmutableList b(int rendererIndex, TrackGroup group, int[] formatSupport);
}
