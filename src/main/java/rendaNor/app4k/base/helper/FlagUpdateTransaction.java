/*
 * Sets one boolean flag on a single stored record inside a Realm transaction. type chooses both
 * the model class and which flag to set, and key is matched against that record's name field
 * through FragmentHelpers.findFirst.
 */
package rendaNor.app4k.base.helper;

import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;

public final class FlagUpdateTransaction implements io.realm.Realm.Transaction {
    public final int type;
    public final Object key;
    public final boolean value;

    public FlagUpdateTransaction(int type, Object key, boolean value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        // 0 sets a movie favourite, 1 a channel favourite, 2 a channel lock and 3 a series
        // favourite; any other value marks a channel as recent.
        switch (type) {
            case 0: {
                // key is cast to String, so a key of any other type throws ClassCastException.
                // When no record is found, the case changes nothing.
                MovieModel model = (MovieModel) app.util.FragmentHelpers.findFirst(realm, MovieModel.class, "name", (String) key);
                if (model != null) {
                    model.setIs_favorite(value);
                }
                return;
            }
            case 1: {
                EPGChannel channel = (EPGChannel) app.util.FragmentHelpers.findFirst(realm, EPGChannel.class, "name", (String) key);
                if (channel != null) {
                    channel.setIs_favorite(value);
                }
                return;
            }
            case 2: {
                EPGChannel channel = (EPGChannel) app.util.FragmentHelpers.findFirst(realm, EPGChannel.class, "name", (String) key);
                if (channel != null) {
                    channel.setIs_locked(value);
                }
                return;
            }
            case 3: {
                SeriesModel series = (SeriesModel) app.util.FragmentHelpers.findFirst(realm, SeriesModel.class, "name", (String) key);
                if (series != null) {
                    series.setIs_favorite(value);
                }
                return;
            }
            default: {
                EPGChannel channel = (EPGChannel) app.util.FragmentHelpers.findFirst(realm, EPGChannel.class, "name", (String) key);
                if (channel != null) {
                    channel.setIs_recent(value);
                    // recent_pos is stored in whole seconds, truncated: for example, 5999 ms gives
                    // 5.
                    channel.setRecent_pos(System.currentTimeMillis() / 1000);
                }
            }
        }
    }
}
