// Stand-in for a support library binder interface (the result receiver's callback).
package callbacks;

import android.os.IInterface;

/** A callback reached through a binder. */
public interface ServiceCallback extends IInterface {
    String DESCRIPTOR = "callbacks.ServiceCallback";
}
