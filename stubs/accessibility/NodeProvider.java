// Stand-in for androidx core's AccessibilityNodeProviderCompat platform provider.
package accessibility;

/** Gives the accessibility nodes of its compat provider. */
public class NodeProvider {
    public final Object compat;

    public NodeProvider(Object compat) {
        this.compat = compat;
    }
}
