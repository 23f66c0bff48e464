// Stand-in for a library's int-result callback (ArgRunnable's default case).
package callbacks;

/** Told an int result. */
public interface ResultCallback {
    void onResult(int result);
}
