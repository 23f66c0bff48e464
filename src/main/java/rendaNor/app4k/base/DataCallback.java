/*
 * Holds four untyped slots whose meaning depends on the role the object plays. As a result
 * callback, type 0 handles a fresh live channel list and any other type a movie list: if the
 * stored row count differs, it replaces the stored rows, runs keyed transactions for removed
 * entries and, for movies, restores resume state, then hands the list to the activity. As a track
 * info factory, it marks which formats of a video group are small enough to choose.
 */
package rendaNor.app4k.base;

import android.graphics.Point;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;

import io.realm.RealmResults;

import java.util.List;

import androidx.media3.common.util.Util;

import rendaNor.app4k.models.ResumeModel;

import com.google.common.collect.ImmutableList;

import task.ResultCallback;

@SuppressWarnings("rawtypes")
public final class DataCallback implements ResultCallback, trackselection.TrackInfoFactory {
    public final int type;
    public final Object host;
    public final Object subject;
    public final Object primaryExtra;
    public final Object secondaryExtra;

    public DataCallback(Object host, Object subject, Object primaryExtra, Object secondaryExtra, int type) {
        this.type = type;
        this.host = host;
        this.subject = subject;
        this.primaryExtra = primaryExtra;
        this.secondaryExtra = secondaryExtra;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(final Object  result) {
        switch (type) {
            case 0:
                BaseActivity activity = (BaseActivity)host;
                RealmResults stored = (RealmResults) subject;
                List<String> removedNames = (List<String>)primaryExtra;
                List<String> removedUrls = (List<String>) secondaryExtra;
                List items = (List) result;

                // Only a change in count triggers a rewrite. A list of equal length with different
                // entries leaves the stored rows as they are, but it is still passed to
                // setChannels.
                if (stored.size() != items.size()) {

                    // The keyed transactions run after the full replace, so they act on the rows
                    // just inserted. Each runs in its own transaction.
                    activity.realm.executeTransaction(new RealmTransaction(0, items));

                    if (!removedNames.isEmpty()) {
                        for (String name : removedNames) {
                            activity.realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction(name,3));
                        }
                    }
                    if (!removedUrls.isEmpty()) {
                        for (String url : removedUrls) {
                            activity.realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction(url,4));
                        }
                    }

                }
                // The finished flag keeps the list out of an activity that has ended; the store
                // update above still happens.
                if (!activity.finished) activity.setChannels(items);
                return;
            default:
                activity = (BaseActivity)host;
                stored = (RealmResults) subject;
                removedNames = (List<String>)primaryExtra;
                List<ResumeModel> resumeEntries = (List<ResumeModel>) secondaryExtra;
                items = (List) result;

                if (stored.size() != items.size()) {

                    activity.realm.executeTransaction(new RealmTransaction(1, items));

                    if (!removedNames.isEmpty()) {
                        for (String name : removedNames) {
                            activity.realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction(name,5));
                        }
                    }
                    if (!resumeEntries.isEmpty()) {
                        for (ResumeModel resume : resumeEntries) {
                            // Copies each saved position onto the newly inserted movie with the
                            // same name, because the replace above deleted the old movie rows and
                            // their resume fields.
                            activity.realm.executeTransaction(new ResumeMovieTransaction(resume,0));
                        }
                    }

                }
                if (!activity.finished) activity.setMovies(items);
                return;
        }
    }


    @Override
    public ImmutableList create(
            int rendererIndex, TrackGroup group, int[] formatSupport) {
        androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters selectionParams = (androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters)host;
        String selectedAudioLanguage = (String)subject;
        int[] maxSetting = (int[])primaryExtra;
        Point maxVideoSizeSetting = (Point) secondaryExtra;


        // Setting for this renderer; maxSetting needs at least rendererIndex + 1 entries.
        int setting = maxSetting[rendererIndex];

        // Calculate suitable candidates.
        int maxVideoWidth =
                (maxVideoSizeSetting != null) ? maxVideoSizeSetting.x : selectionParams.viewportWidth;
        int maxVideoHeight =
                (maxVideoSizeSetting != null) ? maxVideoSizeSetting.y : selectionParams.viewportHeight;
        boolean allowWrapping = selectionParams.viewportOrientationMayChange;
        int bestResolutionPixelCount = Integer.MAX_VALUE;

        if (maxVideoWidth != Integer.MAX_VALUE && maxVideoHeight != Integer.MAX_VALUE) {
            for (int i = 0; i < group.length; i++) {
                Format format = group.getFormat(i);
                if (format.width > 0 && format.height > 0) {
                    int viewportWidth;
                    int viewportHeight;
                    // Swap the viewport when it may rotate to match the video's orientation.
                    if (allowWrapping && (format.width > format.height) != (maxVideoWidth > maxVideoHeight)) {
                        viewportWidth = maxVideoHeight;
                        viewportHeight = maxVideoWidth;
                    } else {
                        viewportWidth = maxVideoWidth;
                        viewportHeight = maxVideoHeight;
                    }
                    Point maxVideoSize;
                    // Fits the format's aspect ratio into the viewport, rounding up. For a
                    // 1920x1080 viewport and a 1280x720 format, 1280*1080 equals 720*1920, so the
                    // fitted size is 1920 by ceil(720*1920/1280) = 1080.
                    if (format.width * viewportHeight >= format.height * viewportWidth) {
                        maxVideoSize = new Point(viewportWidth, Util.ceilDivide(format.height * viewportWidth, format.width));
                    } else {
                        maxVideoSize = new Point(Util.ceilDivide(format.width * viewportHeight, format.height), viewportHeight);
                    }
                    int videoPixels = format.width * format.height;
                    // A format counts when it reaches 98% of the fitted size on both axes, and the
                    // smallest such pixel count is kept. Against a 1920x1080 fit, 1280x720 fails
                    // (1280 < 1881), while 1920x1080 passes (1920 >= 1881, 1080 >= 1058) and gives
                    // 2073600.
                    if (format.width >= (int) (maxVideoSize.x * 0.98F)
                            && format.height >= (int) (maxVideoSize.y * 0.98F)
                            && videoPixels < bestResolutionPixelCount) {
                        bestResolutionPixelCount = videoPixels;
                    }
                }
            }
        }

        ImmutableList.Builder candidates = ImmutableList.builder();
        for (int i = 0; i < group.length; i++) {
            int pixelCount = group.getFormat(i).getPixelCount();
            // With no bound found, every format is suitable. Otherwise a format is excluded if its
            // pixel count is unknown or above the bound, so 3840x2160 is rejected against 2073600.
            boolean isSuitable = bestResolutionPixelCount == Integer.MAX_VALUE
                    || (pixelCount != Format.NO_VALUE
                    && pixelCount <= bestResolutionPixelCount);
            candidates.add(
                    new trackselection.VideoTrackInfo(
                            rendererIndex,
                            group,
                            i,
                            selectionParams,
                            formatSupport[i],
                            selectedAudioLanguage,
                            setting,
                            isSuitable));
        }
        return candidates.build();
    }

}
