package rendaNor.app4k.base.helper;

/**
 * Where a colour picked in ColorPickerFragment goes. Kind 5: the subtitle settings dialog in
 * settings, to its text colour when isFirstColor is set, else to its background colour.
 */
public final class IndexedCallback {
    public final int kind;
    public final Object settings;
    public final boolean isFirstColor;

    public IndexedCallback(int kind, Object settings, boolean isFirstColor) {
        this.kind = kind;
        this.settings = settings;
        this.isFirstColor = isFirstColor;
    }
}
