// Stand-in for a library's provider interface.
package provision;

/** Supplies an object. */
public interface ObjectSupplier {
    Object get();
}
