// Stand-in for Crashlytics' Settings (TaggedWrapper's crash cases).
package settings;

/** Crash reporting settings. */
public class AppSettings {
}
