// Stand-in for kotlinx coroutines' Flow.
package flow

/** A flow whose values are collected into a FlowSink; from Java, collect returns the suspended marker or the result. */
interface FlowSource {
    suspend fun collect(collector: FlowSink)
}
