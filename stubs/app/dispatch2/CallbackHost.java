// Stand-in for the host type of a library callback handed to ActionRunnable's two-argument form.
package app.dispatch2;

/** Hosts a library callback. */
public class CallbackHost {
}
