// Stand-in for fragment's saved manager state (package-private in the served fragment library).
package androidx.fragment.app;

import java.util.ArrayList;

/** The saved state of a fragment manager, as the app's merged parcel creator fills it. */
public class m0_2 {
    public ArrayList<String> active;
    public ArrayList<String> added;
    public b_2[] backStack;
    public int backStackIndex;
    public String primaryNavActiveWho;
    public ArrayList<String> backStackStateKeys;
    public ArrayList<c_2> backStackStates;
    public ArrayList<h0_2> launchedFragments;
}
