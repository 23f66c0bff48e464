// Stand-in for Realm's internal OsSharedRealm.VersionID (R8 name v_2), the second half of app.pair.Pair.
package io.realm.internal;

/**
 * Version key of Realm's instance cache; nothing in the app makes one.
 */
public class v_2 {
}
