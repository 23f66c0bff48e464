// Stand-in for kotlinx coroutines' FlowCollector, as TaggedWrapper names it.
package flow;

/** Receives the values of a flow. */
public interface CatchupChannelCallback {
}
