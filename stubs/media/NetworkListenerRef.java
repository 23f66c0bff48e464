// Stand-in for media3's NetworkTypeObserver listener reference.
package media;

import java.lang.ref.Reference;

/** A weakly held bandwidth listener and the observer of the network type. */
public class NetworkListenerRef {
    public Reference listenerRef;
    public Observer observer;

    /** Gives the current network type. */
    public interface Observer {
        int getNetworkType();
    }
}
