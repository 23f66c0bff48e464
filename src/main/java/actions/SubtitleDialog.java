package actions;

import kotlin.jvm.functions.Function0;

/**
 * The subtitle settings dialog as the settings screen opens it: onSaved runs once the
 * values are saved.
 */
public class SubtitleDialog extends SubtitleSettingsDialog {
    public Function0 onSaved;

    public SubtitleDialog() {
        // onSaved must be assigned before the settings are saved, or invoking it throws
        // NullPointerException.
        listener = () -> onSaved.invoke();
    }
}
