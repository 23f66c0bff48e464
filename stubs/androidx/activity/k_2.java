// Stand-in for activity's ReportFullyDrawnExecutor (newer than the activity 1.2.4 on the classpath).
package androidx.activity;

/** Holds the runnable to run once the first frame is drawn. */
public class k_2 {
    public Runnable runnable;
}
