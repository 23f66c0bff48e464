/*
 * Reports a ContentAdapter row to the adapter's data, which must be an ActionHandler, each time
 * the row gains focus; losing focus does nothing.
 */
package app.ui.adapters;

import android.view.View;

import actions.ActionHandler;

import java.util.List;

import rendaNor.app4k.base.LabeledIndex;

public final class LabeledRowFocusListener implements View.OnFocusChangeListener {
    public final ContentAdapter parent;
    public final int position;

    public LabeledRowFocusListener(final ContentAdapter parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) { if(focused)
        {
            actions.ActionHandler handler  = (ActionHandler) this.parent.data;
            LabeledIndex item = (LabeledIndex)((List)this.parent.items).get(this.position);
            // Passes the LabeledIndex at the captured position, with FALSE where
            // PlaylistClickListener passes TRUE for clicks.
            handler.invoke(item,this.position , Boolean.FALSE);
        }
    }

}
