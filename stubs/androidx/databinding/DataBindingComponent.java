// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime).
package androidx.databinding;

/**
 * Supplies binding adapters; the app's bindings take none.
 */
public interface DataBindingComponent {
}
