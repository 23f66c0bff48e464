// Stand-in for a dependency-injection Provider.
package inject;

/** Provides an instance. */
public interface InstanceProvider {
    Object get();
}
