// Stand-in for androidx core's AccessibilityNodeProviderCompat platform provider (API 26 and later).
package accessibility;

/** The node provider of API 26 and later. */
public class NodeProviderApi26 extends NodeProvider {

    public NodeProviderApi26(Object compat) {
        super(compat);
    }
}
