// Stand-in for Crashlytics' KeysMap.
package reports;

import java.util.HashMap;
import java.util.Map;

/** The custom keys attached to crash reports. */
public class CustomKeys {
    public final Map<String, String> values = new HashMap<>();
}
