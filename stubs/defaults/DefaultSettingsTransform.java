// Stand-in for Crashlytics' DefaultSettingsJsonTransform.
package defaults;

import info.CurrentTimeProvider;

import org.json.JSONObject;

import support.SettingsData;
import support.SettingsTransform;

/** Default settings, whatever the JSON holds. */
public class DefaultSettingsTransform implements SettingsTransform {

    @Override
    public SettingsData build(CurrentTimeProvider timeProvider, JSONObject json) {
        // Reads only settings_version, unlike Crashlytics' full parse.
        return new SettingsData(json.optInt("settings_version", 0));
    }
}
