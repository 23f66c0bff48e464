// Stand-in for media3's ListenerSet.ListenerHolder (private in the library).
package n1;

import androidx.media3.common.FlagSet;

/**
 * One listener of a listener set with the event flags collected for it: a is the listener, b the
 * flags, c whether an iteration-finished event is due, d whether it was released.
 */
public final class t_2 {
    public final Object a;
    public FlagSet.Builder b = new FlagSet.Builder();
    public boolean c;
    public boolean d;

    public t_2(Object listener) {
        this.a = listener;
    }
}
