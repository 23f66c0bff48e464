// Stand-in for a support library binder proxy of ServiceCallback.
package callbacks;

import android.os.IBinder;

/** A ServiceCallback in another process, reached through its binder. */
public class ServiceCallbackProxy implements ServiceCallback {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
