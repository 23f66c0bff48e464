/*
 * Forwards a Boolean from a row's poster adapter back to the owning CategoryAdapter, with kind
 * picking the target.
 */
package app.adapters;

import kotlin.jvm.functions.Function1;

public final class ToggleCallback implements Function1 {
    public final int kind;
    public final CategoryAdapter owner;

    public ToggleCallback(CategoryAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean hasFocus = (Boolean) value;
        switch (this.kind) {
            case 0: {
                // Kind 0 passes the focus flag to the adapter's onFocusChanged and returns null.
                this.owner.onFocusChanged.invoke(hasFocus);
                return null;
            }
            default: {
                this.owner.clickListener.getClass();
                return null;
            }
        }
    }
}
