// Stand-in for Realm's io.realm.RealmObject: base class of the stored models.
package io.realm;

/**
 * Base class of stored models. An object stays valid until it is deleted from the Realm.
 */
public abstract class RealmObject implements RealmModel {
    transient boolean deleted;

    /**
     * Only deletion ends validity here; in Realm, a closed Realm also makes its objects invalid.
     */
    public boolean isValid() {
        return !deleted;
    }
}
