// Stand-in for kotlinx coroutines' Flow.
package flow;

import continuations.ResumeHandle;

/** A flow of values collected into a FlowSink; returns the suspended marker or the result. */
public interface FlowSource {
    Object collect(FlowSink collector, ResumeHandle continuation);
}
