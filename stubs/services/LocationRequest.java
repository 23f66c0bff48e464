// Stand-in for a Play services safe-parcelable describing a timed request.
package services;

import android.os.Parcelable;

import android.support.v4.media.ParcelCreators;

/** A request's ids, state, time span, name, tag, type and count. */
public class LocationRequest {
    public static final Parcelable.Creator<LocationRequest> CREATOR = new ParcelCreators(19);
    public final int requestId;
    public final int status;
    public final int flags;
    public final long startTime;
    public final long endTime;
    public final String name;
    public final String tag;
    public final int type;
    public final int count;

    public LocationRequest(int requestId, int status, int flags, long startTime, long endTime, String name,
            String tag, int type, int count) {
        this.requestId = requestId;
        this.status = status;
        this.flags = flags;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.tag = tag;
        this.type = type;
        this.count = count;
    }
}
