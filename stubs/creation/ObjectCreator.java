// Stand-in for a library's factory interface.
package creation;

/** Creates an object. */
public interface ObjectCreator {
    Object create();
}
