// Stand-in for a dependency-injection Factory.
package inject;

/** Makes an instance. */
public interface Factory {
    Object get();
}
