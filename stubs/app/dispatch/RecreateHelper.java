// Stand-in for androidx core's ActivityRecreator: its reflected members, none found here.
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The activity-thread members that recreating an activity before Android P reaches by reflection.
 * None is looked up, so DispatchRunnable falls back to Activity.recreate().
 */
public final class RecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Method relaunchMethod;
    public static Method performStopMethod;
    public static Method performStopLegacyMethod;
    public static Field tokenField;
    public static Field mainThreadField;

    private RecreateHelper() {
    }
}
