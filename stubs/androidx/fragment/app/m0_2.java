// Stand-in for fragment's saved manager state (package-private in the served fragment library).
package androidx.fragment.app;

import java.util.ArrayList;

/** The saved state of a fragment manager, as the app's merged parcel creator fills it. */
public class m0_2 {
    public ArrayList<String> n;
    public ArrayList<String> o;
    public b_2[] p;
    public int q;
    public String r;
    public ArrayList<String> s;
    public ArrayList<c_2> t;
    public ArrayList<h0_2> u;
}
