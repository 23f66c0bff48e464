// Stand-in for Realm's io.realm.ImportFlag.
package io.realm;

/**
 * Options for copying objects into a Realm; the in-memory store treats them all alike.
 */
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
