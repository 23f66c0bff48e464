package listeners;

/**
 * Told by the subtitle settings dialog once its values are saved.
 */
public interface SettingsCallback {
    /**
     * Called only after the save, so stored values read here are the new ones.
     */
    void execute();
}
