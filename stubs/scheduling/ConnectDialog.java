// Stand-in for a datatransport scheduling component (named ConnectDialog by the merged lambda class).
package scheduling;

/** A scheduling component. */
public class ConnectDialog {
}
