package rendaNor.app4k.base;

import io.realm.Realm;

import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;

/**
 * The app's small Realm transactions on one record found by a stored key. After a reload, kinds 3
 * and 4 remove a channel the user deleted, by name or by address, 5 a movie by name; kinds 7 to 14
 * put back the saved favourites (movies 7, 14; series 8, 9; channels 10, 12) and locks (channels
 * 11, 13), all kept by name.
 */
public final class KeyedTransaction implements Realm.Transaction {
    public final String key;
    /**
     * Picks the branch in execute. Kinds outside the listed cases fall to the default branch.
     */
    public final int kind;

    public KeyedTransaction(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        // Kinds 1, 2, 6 and any unknown kind take the default branch and lock a channel by that
        // name.
        switch (kind) {
            case 3:
                // Deletes every channel with this name, not only the first one.
                realm.where(EPGChannel.class).equalTo("name", key).findAll().deleteAllFromRealm();
                break;
            case 4:
                realm.where(EPGChannel.class).equalTo("url", key).findAll().deleteAllFromRealm();
                break;
            case 5:
                realm.where(MovieModel.class).equalTo("name", key).findAll().deleteAllFromRealm();
                break;
            case 7:
            case 14: {
                // Only the first record with the name is marked; others sharing the name are left
                // as they are.
                MovieModel movie = realm.where(MovieModel.class).equalTo("name", key).findFirst();
                // A name that is no longer in the reloaded lists is skipped.
                if (movie != null) movie.setIs_favorite(true);
                break;
            }
            case 8:
            case 9: {
                SeriesModel series = realm.where(SeriesModel.class).equalTo("name", key).findFirst();
                if (series != null) series.setIs_favorite(true);
                break;
            }
            case 10:
            case 12: {
                EPGChannel channel = realm.where(EPGChannel.class).equalTo("name", key).findFirst();
                if (channel != null) channel.setIs_favorite(true);
                break;
            }
            default: {
                EPGChannel channel = realm.where(EPGChannel.class).equalTo("name", key).findFirst();
                if (channel != null) channel.setIs_locked(true);
            }
        }
    }
}
