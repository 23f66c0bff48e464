// Stand-in for a leanback saved-state parcel (package-private in the served leanback library).
package androidx.leanback.widget;

import android.os.Bundle;

/** A saved position and its bundle of child states. */
public class o_2 {
    public int index;
    public Bundle childStates;
}
