// Stand-in for activity's FullyDrawnReporter (newer than the activity 1.2.4 on the classpath).
package androidx.activity;

/** Reports that the activity is fully drawn; nothing here waits on a report. */
public class m_2 {

    /** Runs a posted report: with no reporter to tell, there is nothing to do. */
    public static void runPostedReport(m_2 reporter) {
    }
}
