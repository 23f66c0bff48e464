package rendaNor.app4k.pages.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.media3.exoplayer.ExoPlayer;

import io.realm.Realm;

import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import rendaNor.app4k.base.PlayerActivity;

import rendaNor.app4k.models.MovieModel;
import testing.TestPortal;

/**
 * Test helper for the movie players: the test stream lasts a second, so a player that is minutes
 * into a movie is stood in for by one that only reports its position and duration.
 */
final class Playback {
    /**
     * Only static helpers; never made.
     */
    private Playback() {
    }

    /** A player at position of a movie of the given duration (ms); every other call does nothing. */
    static ExoPlayer at(long position, long duration) {
        // A proxy of the interface: only the position and the duration answer.
        return (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(), new Class[]{ExoPlayer.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCurrentPosition":
                            return position;
                        case "getDuration":
                            return duration;
                        default:
                            // A primitive result can't be null without an unboxing failure, so
                            // those get false or zero; every other result is null.
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? (Object) false : type == long.class ? (Object) 0L
                                    : type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : null;
                    }
                });
    }

    /** The address the player was given. */
    static String uri(ExoPlayer player) {
        // Only for a real player: the one from at() has no media item, so this throws on it.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** The stored movie of a stream id. */
    static MovieModel movie(String streamId) {
        // Null when no movie with that stream id is stored.
        return (MovieModel) Realm.getDefaultInstance().where(MovieModel.class).equalTo("stream_id", streamId).findFirst();
    }

    /** Whether the resume category lists the movie. */
    static boolean recent(String streamId) {
        // Counted, so more than one stored row with the id still reads as listed.
        return Realm.getDefaultInstance().where(MovieModel.class).equalTo("stream_id", streamId).equalTo("is_recent", true).count() > 0;
    }

    /**
     * Leaves the given player at position of a movie of that duration, and checks whether the
     * position, its percent and the resume category keep it. A saved position makes the player
     * ask first, so no playback starts.
     */
    static void assertKept(Class<? extends PlayerActivity> type, long position, long duration, boolean kept) {
        // Stored with 60,000 ms so the screen asks first and makes no player.
        ActivityController<? extends PlayerActivity> screen = Robolectric.buildActivity(type, stored(type, "201", 60_000L)).setup();
        assertNull(screen.get().player);
        screen.get().player = at(position, duration);
        screen.pause().stop().destroy();
        // Any time other than the stored 60,000 ms shows the leave has been written, so the
        // position tested must not be 60,000.
        TestPortal.await(() -> movie("201").getTime() != 60_000L, 5_000);
        MovieModel movie = movie("201");
        assertEquals(kept, recent("201"));
        assertEquals(kept ? position : 0L, movie.getTime());
        // Integer percent: 120,001 × 100 / 6,000,000 = 2.
        assertEquals(kept ? (int) (position * 100 / duration) : 0, movie.getPro());
    }

    /** Stores a movie with a saved position, as a player leaves it, and the intent that plays it. */
    static Intent stored(Class<?> player, String streamId, long time) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // Every movie is removed, so this one is the only one stored.
            realm.where(MovieModel.class).findAll().deleteAllFromRealm();
            MovieModel movie = new com.google.gson.Gson().fromJson("{\"name\":\"Fast Road\",\"stream_id\":\"" + streamId
                    + "\",\"container_extension\":\"mp4\",\"category_id\":\"11\"}", MovieModel.class);
            movie.setTime(time);
            // Only a saved time above 0 puts the movie in the resume category.
            movie.setIs_recent(time > 0);
            realm.copyToRealm(java.util.Collections.singletonList(movie));
        });
        // The intent carries the same stream id as the stored movie.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), player).putExtra("name", "Fast Road")
                .putExtra("stream_id", streamId).putExtra("description", "").putExtra("category_name", "Action");
    }
}
