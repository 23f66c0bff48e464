// Stand-in for OkHttp's connection pool settings holder (made from the pool's settings).
package routes;

import scheduling.JobRunner;

/** A connection pool's settings: timeouts, limits and flags. */
public class ExchangeFinderFactory {
    public final JobRunner taskRunner;
    public final int[] settings;
    public final boolean first;
    public final boolean second;
    public final Object spec;

    public ExchangeFinderFactory(JobRunner taskRunner, int a, int b, int c, int d, boolean first, boolean second,
            Object spec) {
        this.taskRunner = taskRunner;
        this.settings = new int[]{a, b, c, d};
        this.first = first;
        this.second = second;
        this.spec = spec;
    }
}
