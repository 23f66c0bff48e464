// Stand-in for androidx core's ContentInfoCompat.
package contentinfo;

/** Content being moved (pasted, dropped), wrapping its compat form. */
public class ContentPayload {
    public final Object compat;

    public ContentPayload(Object compat) {
        this.compat = compat;
    }
}
