package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;
import rendaNor.app4k.pages.SplashActivity;

/**
 * The start command (README): runs the app in its host, Robolectric, for -Dseconds (default 20).
 * It starts the portal stand-in with the test data, launches the launcher activity, starts each
 * activity the app asks for (and answers the system's permission dialog with yes), runs the main
 * looper in step with the clock, and prints which activity and fragments are showing whenever that
 * changes. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        // Run length in seconds from -Dseconds; the loop also ends early once the last activity
        // has finished and been popped.
        long seconds = Long.getLong("seconds", 20);
        PortalServer portal = PortalServer.start(Paths.get("src/test/resources/portal.json"), 0);
        System.out.println("portal: " + portal.getAddress() + "  user: " + portal.getUsername()
                + "  password: " + portal.getPassword());
        // Started activities, top first; only the top one is polled for started intents and
        // finishing, as only it is resumed.
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        stack.push(Robolectric.buildActivity(SplashActivity.class, launch).setup());
        String shown = "";
        String toastShown = null;
        long end = System.currentTimeMillis() + seconds * 1000;
        try {
            while (System.currentTimeMillis() < end && !stack.isEmpty()) {
                // The real sleep lets the portal and worker threads make progress; idleFor then
                // moves the main looper's clock by the same 50 ms, so posted delays keep pace with
                // real time.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Activity top = stack.peek().get();
                Intent next = shadowOf(top).getNextStartedActivity();
                // An intent with no component is a request to the system, such as the permission
                // dialog, not an activity of the app to build.
                if (next != null && next.getComponent() == null) {
                    System.out.println("        (the app asks the system: " + next.getAction() + ")");
                    ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
                    // Only permission requests are answered; any other system intent is just
                    // printed.
                    if (request != null && next.getAction().endsWith("REQUEST_PERMISSIONS")) {
                        // The host's permission dialog, answered yes.
                        shadowOf(top.getApplication()).grantPermissions(request.requestedPermissions);
                        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every
                        // permission reads as granted.
                        int[] granted = new int[request.requestedPermissions.length];
                        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                    }
                } else if (next != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    // Built from the app's own intent, so the new activity sees its extras.
                    stack.push(Robolectric.buildActivity(type, next).setup());
                } else if (top.isFinishing()) {
                    // The finishing top is torn down, and the one beneath goes through restart,
                    // start and resume, as the system would bring it back.
                    stack.pop().pause().stop().destroy();
                    if (!stack.isEmpty()) {
                        stack.peek().restart().start().resume();
                    }
                }
                // Only the latest toast is read: of two toasts within one 50 ms step, only the
                // second prints, and a repeated text prints once.
                String toast = ShadowToast.getTextOfLatestToast();
                if (toast != null && !toast.equals(toastShown)) {
                    System.out.println("        toast: " + toast);
                    toastShown = toast;
                }
                String now = stack.isEmpty() ? "(no activity)" : describe(stack.peek().get());
                if (!now.equals(shown)) {
                    // Elapsed seconds, the run length less the time left: 20 s with 17 500 ms left
                    // prints 2.5.
                    System.out.printf("%6.1f s  %s%n", (seconds * 1000 - (end - System.currentTimeMillis())) / 1000.0, now);
                    shown = now;
                }
            }
        } finally {
            // Runs on a throw as well, so the portal never outlives the run.
            portal.stop();
        }
    }

    /**
     * One line such as "MainActivity > A > B": added, visible fragments, depth first through child
     * managers.
     */
    private static String describe(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager(), text);
        }
        return text.toString();
    }

    private static void fragments(FragmentManager manager, StringBuilder text) {
        for (Fragment fragment : manager.getFragments()) {
            // Hidden fragments are left out, so the line changes only when what is on screen
            // changes.
            if (fragment.isAdded() && !fragment.isHidden()) {
                text.append(" > ").append(fragment.getClass().getSimpleName());
                fragments(fragment.getChildFragmentManager(), text);
            }
        }
    }
}
