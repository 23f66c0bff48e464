// Stand-in for androidx.databinding.DataBindingUtil (data binding runtime, not served), which holds the binder mapper.
package androidx.databinding;

/**
 * Holds the binder mapper that turns an inflated layout into its binding.
 */
public final class DataBindingUtil {

    public static final DataBinderMapperImpl sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }
}
