/*
 * Realm write transaction that does one of two jobs, chosen by mode. Mode 0 treats items as
 * channel names and gives each matching EPGChannel a favorite index equal to its position in the
 * list, so the list order becomes the favorites order. Any other mode deletes every stored
 * SeriesModel and inserts items in their place.
 */
package actions;

import io.realm.RealmQuery;
import io.realm.Realm;
import io.realm.Realm.Transaction;

import java.util.ArrayList;

import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.SeriesModel;

public final class FavoritesRealmTransaction implements Transaction {
    public final int mode;
    public final ArrayList items;

    public FavoritesRealmTransaction(int mode, ArrayList items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.mode) {
            case 0:
                int i = 0;

                while (true) {
                    if (i >= items.size()) {
                        return;
                    }

                    RealmQuery query = realm.where(EPGChannel.class);
                    query.equalTo("name", (String) items.get(i));
                    EPGChannel channel = (EPGChannel) query.findFirst();
                    channel.setFavoriteIndex(i);
                    ++i;
                }

            default:
                realm.where(SeriesModel.class).findAll().deleteAllFromRealm();
                realm.insert(items);
        }

    }
}
