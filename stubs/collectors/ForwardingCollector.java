// Stand-in for kotlinx coroutines' forwarding collector (a merged lambda; kind selects it).
package collectors;

import flow.FlowSink;

/** Passes the values it receives on to another collector. */
public class ForwardingCollector implements FlowSink {
    public final int kind;
    public final FlowSink downstream;

    public ForwardingCollector(int kind, FlowSink downstream) {
        this.kind = kind;
        this.downstream = downstream;
    }
}
