// Stand-in for androidx.databinding.ViewDataBinding (data binding runtime, not served), the base of the app's bindings.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.ReferenceQueue;

import app.dispatch2.ActionRunnable;
import shadeed.xplayer.R;

/**
 * Holds a binding's root view and schedules its rebinds; also finds the bound views of a layout
 * and inflates a layout into its binding through the app's binder mapper.
 */
public abstract class ViewDataBinding implements viewbinding.BindingBase {

    /** SDK level the bindings run on. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /** Queue of collected weak listeners, drained before each rebind; nothing here registers one. */
    public static final ReferenceQueue<Object> sReferenceQueue = new ReferenceQueue<>();

    /** Runs the pending rebind of a binding whose root was detached once the root is attached. */
    public static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            ViewDataBinding binding = (ViewDataBinding) v.getTag(R.id.dataBinding);
            if (binding != null) {
                binding.rebindRunnable.run();
            }
            v.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /** True while a rebind is posted and has not run yet. */
    public boolean mPendingRebind;

    /** The root view of the bound layout. */
    private final View mRoot;

    /** True while executeBindings runs. */
    public boolean mIsExecutingPendingBindings;

    /** The rebind, run on the main thread (the app's merged runnable, kind 4). */
    private final Runnable rebindRunnable = new ActionRunnable(4, this);

    /**
     * bindingComponent and localFieldCount are ignored; the library keeps the component and an
     * observer slot per local field.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
    }

    /** The root view of the bound layout. */
    public View getRoot() {
        return mRoot;
    }

    /** Evaluates the binding's expressions. */
    public abstract void executeBindings();

    /** Whether a rebind still has work to do. */
    public abstract boolean hasPendingBindings();

    /**
     * Inflates a layout and returns its binding, as DataBindingUtil.inflate does; with
     * attachToParent the view added to the parent is the one bound.
     */
    public static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent component) {
        boolean attached = parent != null && attachToParent;
        int start = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            // Only the first added view is bound; the library binds every view a merge layout
            // adds.
            view = parent.getChildAt(start);
        }
        return DataBindingUtil.sMapper.getDataBinder(view, layoutId);
    }

    /**
     * Collects the views of a bound layout into slots: the root (tagged "layout/…") in slot 0, views
     * tagged "binding_N" in slot N and views whose id viewsWithIds maps to a slot there.
     */
    public static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapViews(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String name = tag instanceof String ? (String) tag : "";
        int index;
        if (isRoot && name.startsWith("layout")) {
            index = 0;
        } else if (name.startsWith("binding_")) {
            index = Integer.parseInt(name.substring("binding_".length()));
        } else {
            index = view.getId() == View.NO_ID ? -1 : viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                mapViews(group.getChildAt(k), bindings, viewsWithIds, false);
            }
        }
    }

    /** Posts a rebind to the main thread unless one is already pending. */
    public void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // The library posts a Choreographer frame callback here on API 16 and later.
        UI_HANDLER.post(rebindRunnable);
    }

    /** Marks view as the root of this binding, so the binding can be found from it. */
    public void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }
}
