// Stand-in for Crashlytics' SettingsV3JsonTransform (a merged lambda; kind selects it).
package versioned;

import info.CurrentTimeProvider;

import org.json.JSONException;
import org.json.JSONObject;

import support.SettingsData;
import support.SettingsTransform;

/** Settings of a versioned settings JSON. */
public class SettingsFactory implements SettingsTransform {
    public final int kind;

    public SettingsFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public SettingsData build(CurrentTimeProvider timeProvider, JSONObject json) throws JSONException {
        // Reads only settings_version; Crashlytics reads more.
        return new SettingsData(json.getInt("settings_version"));
    }
}
