// Stand-in for androidx.databinding.DataBinderMapper (data binding runtime).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Makes the binding of a layout it knows, or returns null for a layout it does not.
 */
public abstract class DataBinderMapper {

    /** The binding of a layout with a single root view. */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    /** The binding of a layout with several root views. */
    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);

    /** Mappers to ask as well, for the layouts of libraries this module uses. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
