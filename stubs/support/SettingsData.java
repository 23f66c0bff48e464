// Stand-in for Crashlytics' Settings.
package support;

/** Settings read from the settings JSON. */
public class SettingsData {
    public final int version;

    public SettingsData(int version) {
        this.version = version;
    }
}
