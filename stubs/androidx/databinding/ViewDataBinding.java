// Stand-in for androidx.databinding.ViewDataBinding (data binding runtime), the base of generated bindings.
package androidx.databinding;

import android.view.View;

/**
 * Base of the generated bindings, with the members they call by their own names; the work is done
 * by e_2.
 */
public abstract class ViewDataBinding extends e_2 implements viewbinding.BindingBase {

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(root);
    }

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    @Override
    public final void K() {
        executeBindings();
    }

    @Override
    public final boolean L() {
        return hasPendingBindings();
    }

    protected final void setRootTag(View view) {
        Q(view);
    }

    protected final void requestRebind() {
        P();
    }
}
