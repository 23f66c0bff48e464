package hosts;

/**
 * A callback the playlist dialog (actions.AppInfoFragment) is reached through; HostHolder holds the
 * dialog. It declares no calls of its own.
 */
public interface HostCallback {
}
