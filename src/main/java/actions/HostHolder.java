/*
 * Keeps an AppInfoFragment reference as a HostCallback and declares no methods itself.
 */
package actions;

import hosts.HostCallback;

public final class HostHolder implements HostCallback {
    public final AppInfoFragment host;
    public HostHolder(AppInfoFragment host) {
        this.host = host;
    }
}
