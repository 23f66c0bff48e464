// Stand-in for a library's storage helper (MultiPurposeHandler kind 15).
package storage;

import android.content.Context;

/** Storage of a context. */
public class StorageHelper {
    public final Context context;
    public final boolean flag;

    public StorageHelper(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }
}
