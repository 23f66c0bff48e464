// Stand-in for a library's system-bar flag mode.
package ui;

/** How system UI flags are applied. */
public class FlagMode {
    public final int mode;

    public FlagMode(int mode) {
        this.mode = mode;
    }
}
