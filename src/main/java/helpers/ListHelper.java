package helpers;

/**
 * app.util.AppUtils under the name the movie player's aspect picker uses.
 */
public abstract class ListHelper extends app.util.AppUtils {
}
