/*
 * Acts as a no-argument function that returns a fixed result chosen at construction: the
 * ElementSource constructor yields EmptyArrays.EMPTY_ELEMENTS and the empty constructor yields
 * null. The source argument only selects this mode.
 */
package app.settings;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function0;
import model.Element;
import support.ElementSource;
import support.EmptyArrays;

public final class ArraySupplier implements Function0 {
    public final int kind;

    public ArraySupplier(ElementSource source) {
        this.kind = 1;
    }

    public ArraySupplier() {
        this.kind = 0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default:
                Collection collection = new ArrayList(0);
                // The list is always created empty, so this branch always nulls it and the
                // EMPTY_ELEMENTS fallback below is always returned.
                if (collection.isEmpty())
                    collection = null;
                Element[] array = (Element[]) (collection != null ?
                        (Object[]) collection.toArray(new Element[0]) : null);
                Object result = array;
                if (array == null)
                    result = EmptyArrays.EMPTY_ELEMENTS;
                return result;
            case 0:
                break;
        }
        return null;
    }
}
