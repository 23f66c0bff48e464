package util;

/**
 * app.util.AppUtils under the name the series phone player uses.
 */
public abstract class Utils extends app.util.AppUtils {
}
