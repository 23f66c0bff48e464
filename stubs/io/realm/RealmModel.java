// Stand-in for Realm's io.realm.RealmModel: marks a class whose objects the in-memory Realm stores.
package io.realm;

/**
 * Marker for classes that can be stored in a Realm.
 */
public interface RealmModel {
}
