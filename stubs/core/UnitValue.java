// Stand-in for Kotlin's Unit, under the package ActionHandler names.
package core;

/** The one value of a function that returns nothing. */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
