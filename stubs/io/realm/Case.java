// Stand-in for Realm's io.realm.Case.
package io.realm;

/**
 * Whether string conditions tell upper from lower case.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
