// Stand-in for a Play services client connection's callbacks (ActionRunnable/ArgRunnable library cases).
package app.dispatch2;

import clients.ApiClient;

/** A connection of an API client; told when it connects or is suspended. */
public class ClientConnection {
    public ApiClient client;

    public void handleConnected() {
    }

    public void handleSuspended(int cause) {
    }
}
