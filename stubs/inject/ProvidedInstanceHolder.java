// Stand-in for the holder a dependency factory wraps its instance in.
package inject;

/** Holds a provided instance. */
public class ProvidedInstanceHolder {
    public final ProvidedInstance value;

    public ProvidedInstanceHolder(ProvidedInstance value) {
        this.value = value;
    }
}
