package util;

/**
 * app.util.AppUtils under the name the series details uses.
 */
public abstract class ExternalApps extends app.util.AppUtils {
}
