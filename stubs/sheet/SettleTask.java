// Stand-in for material's SideSheetBehavior.StateSettlingTracker.
package sheet;

/** Tracks a side sheet settling towards a target state. */
public class SettleTask {
    public boolean posted;
    public Object behavior;
    public int targetState;

    public void settleTo(int state) {
        targetState = state;
        posted = true;
    }
}
