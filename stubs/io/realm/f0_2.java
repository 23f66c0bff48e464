// Stand-in for Realm's internal RealmCache.RealmCacheType (R8 name f0_2), the first half of app.pair.Pair.
package io.realm;

/**
 * Key type of Realm's instance cache; nothing in the app makes one.
 */
public class f0_2 {
}
