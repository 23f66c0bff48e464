// Stand-in for a change listener interface named in the merged lambda class o_2.
package observers;

/** Told when a watched list changes. */
public interface ResultObserver {
    void onRealmListChanged(Object list);
}
