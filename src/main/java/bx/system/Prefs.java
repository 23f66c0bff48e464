package bx.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, opened once through a Builder: the app's default preferences, or
 * the named file in the given mode.
 */
public final class Prefs {
    /**
     * Static, so each build replaces it for the whole process. It stays null until the first
     * build.
     */
    private static SharedPreferences preferences;

    private Prefs() {
    }

    public static final class Builder {
        private Context context;
        private int mode = Context.MODE_PRIVATE;
        private String prefsName;
        private boolean useDefaultSharedPreference;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefaultSharedPreference = useDefault;
            return this;
        }

        /** Opens the preferences; the default ones are the package's "_preferences" file. */
        public void build() {
            // context must be set before build. With the default off, prefsName is used as it was
            // given.
            String name = useDefaultSharedPreference ? context.getPackageName() + "_preferences" : prefsName;
            // The default preferences always open in MODE_PRIVATE, whatever setMode was given.
            preferences = context.getSharedPreferences(name, useDefaultSharedPreference ? Context.MODE_PRIVATE : mode);
        }
    }
}
