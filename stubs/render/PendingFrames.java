// Stand-in for a media3 video renderer's pending-frame count.
package render;

/** Counts frames queued and not yet rendered. */
public class PendingFrames {
    public int pending;
}
