package actions;

import io.realm.RealmQuery;
import io.realm.Realm;
import io.realm.Realm.Transaction;

import java.util.ArrayList;

import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.SeriesModel;

/**
 * Realm transaction: mode 0 numbers channels as favourites, other modes replace all stored series.
 */
public final class FavoritesRealmTransaction implements Transaction {
    public final int mode;
    public final ArrayList names;

    public FavoritesRealmTransaction(int mode, ArrayList names) {
        this.mode = mode;
        this.names = names;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.mode) {
            case 0:
                int i = 0;

                while (true) {
                    if (i >= names.size()) {
                        return;
                    }

                    RealmQuery query = realm.where(EPGChannel.class);
                    // Each name is matched exactly; the channel's favourite index is its position
                    // in the list, from 0.
                    query.equalTo("name", (String) names.get(i));
                    EPGChannel ept = (EPGChannel) query.findFirst();
                    // A name with no matching channel gives null here and throws, aborting the
                    // transaction.
                    ept.setFavoriteIndex(i);
                    ++i;
                }

            default:
                // All series rows are deleted before the list is inserted, so the list becomes the
                // full set.
                realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
                realm.insert(names);
        }

    }
}
