// Stand-in for OkHttp's ConnectionListener.
package connections;

/** Told of a pool's connection events; NONE ignores them. */
public class ConnectionListener {
    public static final ConnectionListener NONE = new ConnectionListener();
}
