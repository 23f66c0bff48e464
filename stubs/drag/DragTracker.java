// Stand-in for androidx customview's ViewDragHelper.
package drag;

/** Tracks a dragged view; nothing settles here, so no further step is needed. */
public class DragTracker {

    public boolean keepSettling() {
        return false;
    }
}
