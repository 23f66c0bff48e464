// Stand-in for datatransport's stored event metadata entry.
package eventstore;

import java.util.Objects;

/** One name and value of an event's metadata; equal pairs are equal. */
public class MetadataEntry {
    public final String name;
    public final String value;

    public MetadataEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MetadataEntry && Objects.equals(name, ((MetadataEntry) other).name)
                && Objects.equals(value, ((MetadataEntry) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
