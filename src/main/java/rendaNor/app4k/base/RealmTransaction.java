/*
 * Replaces every stored row of one model type with a given list inside a Realm transaction; the
 * type code chooses the model. It also implements a media listener event interface, with an empty
 * invoke.
 */
package rendaNor.app4k.base;

import io.realm.ImportFlag;
import io.realm.Realm;

import java.util.List;

import androidx.media3.common.util.ListenerSet;

import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;

public final class RealmTransaction implements Realm.Transaction, ListenerSet.Event {
    public final int type;
    public final List items;

    public RealmTransaction(int type, List items) {
        this.type = type;
        this.items = items;
    }

    @Override
    public void execute(Realm realm) {
        switch (type) {
            // Types 0 to 2 use insert, which writes the list without returning managed copies.
            // Types 3 to 5 and any other type use copyToRealm, whose returned copies are
            // discarded.
            case 0:
                    realm.where(EPGChannel.class).findAll().deleteAllFromRealm();
                    realm.insert(items);

                return;
            case 1:
                    realm.where(MovieModel.class).findAll().deleteAllFromRealm();
                    realm.insert(items);

                return;
            case 2:
                    // A type 2 replace also clears every stored episode, so no episode rows remain
                    // afterwards.
                    realm.where(EpisodeModel.class).findAll().deleteAllFromRealm();
                    realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
                    realm.insert(items);

                return;

            case 3:

                realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
                // The empty flag array passes no import flags.
                realm.copyToRealm(items, new ImportFlag[0]);

                return;
            case 4:

                realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(items, new ImportFlag[0]);

                return;
            case 5:

                realm.where(EPGChannel.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(items, new ImportFlag[0]);

                return;
            default:

                realm.where(MovieModel.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(items, new ImportFlag[0]);

        }
    }

    @Override
    public void invoke(Object operation) {
        // No work is done for this listener event.
    }

    public RealmTransaction(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime source, List items) {
        // No case matches type 7, so this object falls to the default branch and replaces all
        // movies.
        this.type = 7;
        this.items = items;
    }
}
