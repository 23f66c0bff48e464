// Stand-in for the protection shell's application base class of MyApp: a plain Application.
package core;

import android.app.Application;

/** Base of the app's Application class; adds nothing to Application. */
public class BaseApplication extends Application {
}
