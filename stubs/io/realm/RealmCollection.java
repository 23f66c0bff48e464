// Stand-in for Realm's io.realm.RealmCollection.
package io.realm;

import java.util.Collection;

/**
 * A collection read from a Realm.
 */
public interface RealmCollection<E> extends Collection<E> {
    boolean isValid();

    boolean deleteAllFromRealm();
}
