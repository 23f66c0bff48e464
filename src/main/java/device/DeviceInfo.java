package device;

/**
 * app.util.AppUtils under the name the device-type setting uses (isAmazonDevice).
 */
public abstract class DeviceInfo extends app.util.AppUtils {
}
