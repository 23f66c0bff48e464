// Stand-in for Crashlytics' SettingsJsonTransform.
package support;

import info.CurrentTimeProvider;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns the settings JSON into SettingsData. */
public interface SettingsTransform {
    SettingsData build(CurrentTimeProvider timeProvider, JSONObject json) throws JSONException;
}
