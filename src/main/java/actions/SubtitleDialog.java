package actions;

import functions.LoadCallback;

/**
 * The subtitle settings dialog as the settings screen opens it: settingsSupplier runs once the
 * values are saved.
 */
public class SubtitleDialog extends SubtitleSettingsDialog {
    public LoadCallback settingsSupplier;

    public SubtitleDialog() {
        listener = () -> settingsSupplier.load();
    }
}
