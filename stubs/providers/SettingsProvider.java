// Stand-in for Crashlytics' SettingsProvider.
package providers;

/** Provides the current settings. */
public interface SettingsProvider {
}
