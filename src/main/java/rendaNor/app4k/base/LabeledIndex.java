/*
 * An immutable pair of a text label and an int index, both set once by the constructor.
 */
package rendaNor.app4k.base;

public final class LabeledIndex {
    public final String label;
    public final int index;

    public LabeledIndex(String label, int index) {
        this.label = label;
        this.index = index;
    }
}
