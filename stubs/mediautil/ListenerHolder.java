// Stand-in for media3's ListenerSet.ListenerHolder (private in the library).
package mediautil;

import androidx.media3.common.FlagSet;

/**
 * One listener of a listener set with the event flags collected for it, whether an
 * iteration-finished event is due, and whether it was released.
 */
public final class ListenerHolder {
    public final Object listener;
    public FlagSet.Builder flagsBuilder = new FlagSet.Builder();
    public boolean needsIterationFinishedEvent;
    public boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
