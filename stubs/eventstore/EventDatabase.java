// Stand-in for datatransport's SQLiteEventStore.
package eventstore;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import metrics.DropReason;
import transport.TransportTarget;

/** The event store over one database; it keeps no events here. */
public class EventDatabase implements EventRepository, DroppedEventLog {
    public final StoreLimits limits = new StoreLimits();
    public SQLiteDatabase database;

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Returns the stored events for the target, at most limit of them: none are stored. */
    public ArrayList loadEvents(SQLiteDatabase database, TransportTarget target, int limit) {
        return new ArrayList();
    }

    /**
     * Records nothing; datatransport counts drops in its database.
     */
    public void recordDroppedEvents(int count, DropReason reason, String logSource) {
    }

    /** Joins the stored events' ids as an SQL list, for example "(1,2,3)". */
    public static String joinIds(Iterable events) {
        StringBuilder sb = new StringBuilder("(");
        for (Object event : events) {
            sb.append(sb.length() > 1 ? "," : "").append(((StoredEvent) event).id);
        }
        return sb.append(')').toString();
    }
}
