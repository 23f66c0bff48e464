// Stand-in for androidx core's TextDirectionHeuristicsCompat.
package textdirection;

import app.util2.MiscHelper;

/** The text direction heuristics. */
public final class DirectionHeuristics {
    /** First strong character decides; left-to-right when there is none. */
    public static final MiscHelper defaultHeuristic = new MiscHelper(DirectionAlgorithm.INSTANCE, false);

    private DirectionHeuristics() {
    }
}
