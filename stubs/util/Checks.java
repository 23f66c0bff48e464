// Stand-in for media3's Assertions, under the package ChannelPinListener names.
package util;

/** Argument and state checks. */
public final class Checks {

    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
