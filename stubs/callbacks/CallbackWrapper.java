// Stand-in for the support library's parcelable result receiver holding its callback.
package callbacks;

/** Holds the callback a parcelled result receiver answers through. */
public class CallbackWrapper {
    public ServiceCallback callback;
}
