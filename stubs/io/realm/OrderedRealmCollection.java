// Stand-in for Realm's io.realm.OrderedRealmCollection.
package io.realm;

import java.util.List;

/**
 * An ordered collection read from a Realm.
 */
public interface OrderedRealmCollection<E> extends List<E>, RealmCollection<E> {
}
