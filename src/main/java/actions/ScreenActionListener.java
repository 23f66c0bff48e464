package actions;

/**
 * These are the callbacks the lock screen uses for its actions.
 */
public interface ScreenActionListener {
    void onPrimaryAction();

    void onSecondaryAction();

    void onDismiss();
}
