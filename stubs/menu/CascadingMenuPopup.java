// Stand-in for appcompat's CascadingMenuPopup (package-private in the library).
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Menus shown in a cascade, and the handler of their hover delays. */
public class CascadingMenuPopup {
    public final Handler subMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final List<CascadingMenuInfo> showingMenus = new ArrayList<>();
}
