package actions;

/**
 * These are the callbacks the lock screen uses for its actions.
 */
public interface ScreenActionListener {
    /** OK was pressed with no passcode typed. */
    void onPasscodeEmpty();

    /** The typed passcode was wrong. */
    void onPasscodeWrong();

    /** The passcode was right; the dialog has closed. */
    void onPasscodeAccepted();
}
