// Stand-in for Realm's io.realm.RealmChangeListener.
package io.realm;

/**
 * Told when the observed results have changed.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
