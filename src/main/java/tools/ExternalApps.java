package tools;

/**
 * app.util.AppUtils under the name the movie details uses.
 */
public abstract class ExternalApps extends app.util.AppUtils {
}
