package rendaNor.app4k.base.helper;

/**
 * Where a colour picked in ColorPickerFragment goes. Kind 5: the subtitle settings dialog in
 * settings, to its text colour when isTextColor is set, else to its background colour.
 */
public final class ColorPickTarget {
    public final int kind;
    public final Object settings;
    /**
     * Only read for kind 5: true picks the text colour, false the background colour.
     */
    public final boolean isTextColor;

    public ColorPickTarget(int kind, Object settings, boolean isTextColor) {
        this.kind = kind;
        this.settings = settings;
        this.isTextColor = isTextColor;
    }
}
