// Stand-in for datatransport's TransportScheduleCallback (a merged lambda; kind selects the case).
package scheduling;

/** Told whether an event was scheduled; the failure is ignored. */
public class ScheduleCallback {
    public final int kind;

    public ScheduleCallback(int kind) {
        this.kind = kind;
    }

    public void onSchedule(Exception error) {
    }
}
