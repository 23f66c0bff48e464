// Stand-in for androidx.databinding.DataBindingUtil (data binding runtime), under the shrunk name b_2.
package androidx.databinding;

/**
 * Holds the binder mapper that turns an inflated layout into its binding.
 */
public final class b_2 {

    public static final DataBinderMapperImpl a = new DataBinderMapperImpl();

    private b_2() {
    }
}
