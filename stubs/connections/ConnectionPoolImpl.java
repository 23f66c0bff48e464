// Stand-in for OkHttp's RealConnectionPool.
package connections;

import java.util.concurrent.TimeUnit;

import routes.ExchangeFinderFactory;
import scheduling.JobRunner;

/** A connection pool: its runner, time unit, listener and settings. */
public class ConnectionPoolImpl {
    public final JobRunner taskRunner;
    public final TimeUnit timeUnit;
    public final ConnectionListener listener;
    public final ExchangeFinderFactory settings;

    public ConnectionPoolImpl(JobRunner taskRunner, TimeUnit timeUnit, ConnectionListener listener,
            ExchangeFinderFactory settings) {
        this.taskRunner = taskRunner;
        this.timeUnit = timeUnit;
        this.listener = listener;
        this.settings = settings;
    }
}
