// Stand-in for kotlinx coroutines' SafeCollector.
package collectors;

import flow.FlowSink;

import kotlin.coroutines.CoroutineContext;

/** Wraps a collector with the context it collects in. */
public class SafeCollector implements FlowSink {
    public final FlowSink collector;
    public CoroutineContext context;

    public SafeCollector(FlowSink collector, CoroutineContext context) {
        this.collector = collector;
        this.context = context;
    }

    /** Lets go of the context once collecting ends. */
    public void releaseIntercepted() {
        context = null;
    }
}
