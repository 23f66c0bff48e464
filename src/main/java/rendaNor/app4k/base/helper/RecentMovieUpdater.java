/*
 * Updates the recent flag, time, pro value and tmdb_id of the movie with a matching stream_id,
 * inside a Realm transaction.
 */
package rendaNor.app4k.base.helper;

import rendaNor.app4k.models.MovieModel;

public final class RecentMovieUpdater implements io.realm.Realm.Transaction {
    public final String streamId;
    public final boolean recent;
    public final long time;
    public final int pro;
    public final String tmdbId;

    /**
     * The arguments come in a different order from the fields: time first and recent last.
     */
    public RecentMovieUpdater(long time, String streamId, String tmdbId, int pro, boolean recent) {
        this.streamId = streamId;
        this.recent = recent;
        this.time = time;
        this.pro = pro;
        this.tmdbId = tmdbId;
    }

    @Override
    public final void execute(io.realm.Realm realm) {
        MovieModel model = (MovieModel) app.util.FragmentHelpers.findFirst(
                realm,
                MovieModel.class,
                "stream_id",
                streamId
        );
        // If no movie matches, nothing changes; otherwise all four fields are overwritten
        // together, even when tmdbId is null.
        if (model != null) {
            model.setIs_recent(this.recent);
            model.setTime(this.time);
            model.setPro(this.pro);
            model.setTmdb_id(this.tmdbId);
        }
    }
}
