// Stand-in for the support library's media session class (R8 name), used for its class loader.
package android.support.v4.media.session;

/** Gives the class loader of the media session classes. */
public class b_2 {
}
