// Stand-in for kotlinx coroutines' FlowCollector.
package flow;

/** Receives a flow's values. */
public interface FlowSink {
}
