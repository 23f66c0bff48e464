// Stand-in for Realm's asynchronous transaction task.
package realmtasks;

/** An asynchronous transaction and its callbacks. */
public class TransactionTask {
    public Object transaction;
}
