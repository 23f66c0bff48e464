package unnamed;

/**
 * Holds the key of the panel (the licence server). Its address is hidden and stays unknown here,
 * so the key is empty: what BoxBRapp.decode makes of it is no address, and requests to it fail.
 */
public class SHADEEDRebapp {

    /**
     * A compile-time constant, so readers get the value inlined and must be rebuilt when it
     * changes.
     */
    public static final String PanelKey = "";
}
