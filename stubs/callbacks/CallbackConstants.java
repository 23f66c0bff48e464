// Stand-in for a support library constant read by the result receiver's creator.
package callbacks;

/** Constants of the parcelled result receiver. */
public final class CallbackConstants {
    public static final int code = 0;

    private CallbackConstants() {
    }
}
