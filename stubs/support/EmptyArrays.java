// Stand-in for a library's shared empty arrays, named by a library case of app.settings.ArraySupplier.
package support;

import model.Element;

public final class EmptyArrays {
    public static final Element[] EMPTY_ELEMENTS = new Element[0];

    private EmptyArrays() {
    }
}
