/*
 * Replaces all stored movies (type 0) or all stored live channels (any other type) with the body
 * of a Retrofit response, inside a Realm transaction.
 */
package rendaNor.app4k.base;

import io.realm.Realm;

import retrofit2.Response;

import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;

public final class StoreResponseTransaction implements Realm.Transaction {
    public final int type;
    public final Response response;

    public StoreResponseTransaction(Response response, int type) {
        this.type = type;
        this.response = response;
    }

    @Override
    public final void execute(Realm realm) {
        switch (type) {
            case 0:
                realm.where(MovieModel.class).findAll().deleteAllFromRealm();
                // The body is cast to Iterable, so it must be a collection of Realm objects; the
                // copies returned are not kept.
                realm.copyToRealm((Iterable) response.body());
                return;
            default:
                realm.where(EPGChannel.class).findAll().deleteAllFromRealm();
                realm.copyToRealm((Iterable) response.body());

        }
    }
}
