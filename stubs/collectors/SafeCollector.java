// Stand-in for kotlinx coroutines' SafeCollector.
package collectors;

import flow.CatchupChannelCallback;

import kotlin.coroutines.CoroutineContext;

/** Wraps a collector with the context it collects in. */
public class SafeCollector implements CatchupChannelCallback {
    public final CatchupChannelCallback collector;
    public CoroutineContext context;

    public SafeCollector(CatchupChannelCallback collector, CoroutineContext context) {
        this.collector = collector;
        this.context = context;
    }

    /** Lets go of the context once collecting ends. */
    public void releaseIntercepted() {
        context = null;
    }
}
