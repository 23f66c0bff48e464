// Stand-in for R8's merged class under this name (Crashlytics' keys map and billing flow params).
package com.bumptech.glide.manager;

/**
 * Four plain slots: n a flag, o, p and q values. As the keys map: n marks internal keys, o the
 * marked keys reference, p the queued write, q the writer. As flow params: n whether a package name
 * is set, o the sub-params, p the product list, q the extra list.
 */
public final class r_2 {
    public boolean n;
    public Object o;
    public Object p;
    public Object q;
}
