package enums;

/**
 * Maps the live overlay's focus state to the case its key handler switches on: states 1, 2 (the
 * action row) and 3 (the button row) give 0, 1 and 2; any other state gives -1.
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    public static int ordinal(int state) {
        // Example: state 2 gives 1. States 0 and 4 give -1.
        return state >= 1 && state <= 3 ? state - 1 : -1;
    }
}
