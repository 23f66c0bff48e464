// Stand-in for androidx core's AccessibilityNodeInfoCompat.
package accessibility;

/** Accessibility information of a view. */
public class NodeInfo {
}
