package actions;

import functions.LoadCallback;

/**
 * The subtitle settings dialog as the settings screen opens it: onSaved runs once the
 * values are saved.
 */
public class SubtitleDialog extends SubtitleSettingsDialog {
    public LoadCallback onSaved;

    public SubtitleDialog() {
        listener = () -> onSaved.load();
    }
}
