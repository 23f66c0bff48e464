package rendaNor.app4k.base;

/**
 * What a category holds. The order matters: callers switch on the ordinal.
 */
public enum CategoryType {
    /**
     * Ordinal 0. A value added before SERIES shifts the ordinals that callers switch on.
     */
    LIVE,
    VOD,
    SERIES
}
