// Stand-in for androidx core's TextDirectionHeuristicsCompat.FirstStrong algorithm.
package textdirection;

/** Decides text direction from its first strong character. */
public class DirectionAlgorithm {
    public static final DirectionAlgorithm INSTANCE = new DirectionAlgorithm();
}
