// Stand-in for kotlinx coroutines' Flow, as the merged lambda class's collect case holds it.
package streams;

import flow.FlowSource;

/** A flow that is collected. */
public interface SourceFlow extends FlowSource {
}
