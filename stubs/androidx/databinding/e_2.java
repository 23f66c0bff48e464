// Stand-in for the data binding runtime's ViewDataBinding base, under the shrunk name e_2 the app calls.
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
public abstract class e_2 {

    /** SDK level the bindings run on. */
    public static final int I = Build.VERSION.SDK_INT;

    /** Queue of collected weak listeners, drained before each rebind; nothing here registers one. */
    public static final ReferenceQueue<Object> i = new ReferenceQueue<>();

    /** Runs the pending rebind of a binding whose root was detached once the root is attached. */
    public static final View.OnAttachStateChangeListener j = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            e_2 binding = (e_2) v.getTag(R.id.dataBinding);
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
    public boolean b;

    /** The root view of the bound layout. */
    public final View c;

    /** True while executeBindings runs. */
    public boolean d;

    /** The rebind, run on the main thread (the app's merged runnable, kind 4). */
    private final Runnable rebindRunnable = new ActionRunnable(4, this);

    protected e_2(View root) {
        this.c = root;
    }

    /** Evaluates the binding's expressions. */
    public abstract void K();

    /** Whether a rebind still has work to do. */
    public abstract boolean L();

    /**
     * Inflates a layout and returns its binding, as DataBindingUtil.inflate does; with
     * attachToParent the view added to the parent is the one bound.
     */
    public static ViewDataBinding M(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent,
            DataBindingComponent component) {
        boolean attached = parent != null && attachToParent;
        int start = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            view = parent.getChildAt(start);
        }
        return DataBindingUtil.sMapper.getDataBinder(view, layoutId);
    }

    /**
     * Collects the views of a bound layout into slots: the root (tagged "layout/…") in slot 0, views
     * tagged "binding_N" in slot N and views whose id viewsWithIds maps to a slot there.
     */
    public static Object[] O(View root, int numBindings, SparseIntArray viewsWithIds) {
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
    public void P() {
        synchronized (this) {
            if (b) {
                return;
            }
            b = true;
        }
        UI_HANDLER.post(rebindRunnable);
    }

    /** Marks view as the root of this binding, so the binding can be found from it. */
    public void Q(View view) {
        view.setTag(R.id.dataBinding, this);
    }
}
