/*
 * Adapts a row's three-argument poster callback to the category adapter's binder, adding the row
 * index fixed at bind time.
 */
package app.adapters;

import kotlin.jvm.functions.Function3;

import rendaNor.app4k.models.BaseModel;

public final class SelectionForwarder implements Function3 {
    public final CategoryAdapter owner;
    public final int index;

    public SelectionForwarder(CategoryAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke(Object position, Object clicked, Object item) {
        Integer column = (Integer) position;
        Boolean wasClicked = (Boolean) clicked;
        BaseModel model = (BaseModel) item;
        // The arguments are cast to column, clicked flag and model; the row index goes first so
        // the binder knows which category the poster belongs to.
        this.owner.binder.onItemAction(this.index, column, wasClicked, model);
        return null;
    }

    /** A poster of the row was clicked, or only focused when clicked is false. */
    public final void onItemSelected(Object position, Object clicked, Object model) {
        invoke(position, clicked, model);
    }
}
