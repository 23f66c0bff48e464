// Stand-in for a library's system-bar (immersive mode) controller.
package ui;

import android.os.CancellationSignal;

/** Holds system UI flags; an update may be pending. */
public class SystemBarController {
    public int flags;
    public final CancellationSignal pendingUpdate = new CancellationSignal();

    public int currentFlags() {
        return flags;
    }

    public void applyFlags(int current, int added, FlagMode mode) {
        flags = current | added;
    }
}
