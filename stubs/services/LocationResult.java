// Stand-in for a Play services safe-parcelable holding a list of requests.
package services;

import java.util.List;

/** A version and the requests read with it. */
public class LocationResult {
    public final int version;
    public final List requests;

    public LocationResult(int version, List requests) {
        this.version = version;
        this.requests = requests;
    }
}
