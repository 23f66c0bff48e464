// Stand-in for media3's ListenerSet.IterationFinishedEvent.
package mediautil;

import androidx.media3.common.FlagSet;

/** Told, for each listener, the events sent in one iteration. */
public interface CompletionListener {
    void notifyEvents(Object listener, FlagSet flags);
}
