/*
 * Compares Comparable values in natural order when order is 0 and in reverse for any other value.
 * The ascending and descending shared instances cover both modes, and reversed() switches between
 * them instead of wrapping a new comparator. Null arguments fail the Kotlin null checks before any
 * comparison runs.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class NaturalOrderComparator implements Comparator {
    public final int order;

    public NaturalOrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (order) {
            case 0: {
                Comparable first = (Comparable) a;
                Comparable second = (Comparable) b;
                Intrinsics.checkNotNullExpressionValue(first, "a");
                Intrinsics.checkNotNullExpressionValue(second, "b");
                return first.compareTo(second);
            }
            default: {
                Comparable first = (Comparable) a;
                Comparable second = (Comparable) b;
                Intrinsics.checkNotNullExpressionValue(first, "a");
                Intrinsics.checkNotNullExpressionValue(second, "b");
                // Swapping the operands flips the sign, so compare(1, 2) is positive here and
                // larger values sort first.
                return second.compareTo(first);
            }
        }
    }

    @Override
    public final Comparator reversed() {
        // Returns a shared instance, and every non-zero order maps back to ascending.
        switch (order) {
            case 0:
                return descending;
            default:
                return ascending;
        }
    }

    public static final NaturalOrderComparator ascending = new NaturalOrderComparator(0);

    public static final NaturalOrderComparator descending = new NaturalOrderComparator(1);
}
