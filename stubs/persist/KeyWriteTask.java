// Stand-in for Crashlytics' UserMetadata key-writing task.
package persist;

/** The store and session a key write goes to. */
public class KeyWriteTask {
    public Object store;
    public Object sessionId;
}
