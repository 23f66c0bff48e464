/*
 * Marks a series as recent or not and stores its season and episode positions, looking the series
 * up by name inside a Realm transaction.
 */
package rendaNor.app4k.base.helper;

import rendaNor.app4k.models.SeriesModel;

public final class SeriesRecentUpdater implements io.realm.Realm.Transaction {
    public final String name;
    public final boolean recent;
    public final int seasonPos;
    public final int episodePos;

    /**
     * The positions come first and the name third, unlike the field order.
     */
    public SeriesRecentUpdater(int seasonPos, int episodePos, String name, boolean recent) {
        this.name = name;
        this.recent = recent;
        this.seasonPos = seasonPos;
        this.episodePos = episodePos;
    }

    @Override
    public final void execute(io.realm.Realm realm) {
        SeriesModel series = (SeriesModel) app.util.FragmentHelpers.findFirst(
                realm,
                SeriesModel.class,
                "name",
                this.name
        );
        // If no series has that name, nothing is written; otherwise all three fields change
        // together.
        if (series != null) {
            series.setIs_recent(this.recent);
            series.setSeason_pos(this.seasonPos);
            series.setEpisode_pos(this.episodePos);
        }
    }
}
