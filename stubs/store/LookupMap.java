// Stand-in for androidx collection's SimpleArrayMap.
package store;

import java.util.HashMap;

/** A map from keys to values. */
public class LookupMap extends HashMap<Object, Object> {
}
