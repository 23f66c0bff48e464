// Stand-in for a datatransport scheduling component (the runtime's scheduler or uploader).
package scheduling;

/** A scheduling component. */
public class SchedulingComponent {
}
