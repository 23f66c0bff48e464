package device;

/**
 * app.util.AppUtils under the name the parental PIN change uses (getAndroidId).
 */
public abstract class DeviceUtils extends app.util.AppUtils {
}
