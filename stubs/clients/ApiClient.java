// Stand-in for Play services' Api.Client.
package clients;

/** A client of a Play services API. */
public class ApiClient {
    public boolean connected;

    public void disconnect(String reason) {
        connected = false;
    }
}
