// Stand-in for a library listener handed to ActionRunnable's two-argument form.
package connection;

/** A listener kept by ActionRunnable kind 2. */
public interface LockListener {
}
