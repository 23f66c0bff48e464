/*
 * Runs one of five small actions that each need an int argument, chosen by kind: a connection
 * suspension, emoji init callbacks, a search bar sound, a smooth scroll, or a result callback. Any
 * kind without a numbered case goes to the result callback branch.
 */
package app.dispatch2;

import androidx.leanback.widget.SearchBar;

import access.LibraryAccess;

import java.util.ArrayList;
import java.util.List;

import callbacks.ResultCallback;
import holders.ValueHolder;

public final class ArgRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * The arguments come in the order arg, kind, target; swapping the two ints still compiles but
     * runs a different branch with a different argument.
     */
    public ArgRunnable(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Builds a kind 1 instance. It checks the callback list for null and copies it, so later
     * changes to the caller's list do not change which callbacks run; the throwable is not stored.
     */
    public ArgRunnable(List list, int arg, Throwable e) {
        this.kind = 1;
        androidx.core.util.Preconditions.checkNotNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.arg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = 0;
        switch (this.kind) {
            case 0:
                ((ClientConnection) this.target).handleSuspended(this.arg);
                break;
            case 1:
                ArrayList initCallbacks = (ArrayList) this.target;
                int size = initCallbacks.size();
                int state = this.arg;
                // State 1 calls onInitialized on every callback, and any other value calls onFailed.
                if (state != 1) {
                    while (i < size) {
                        ((androidx.emoji2.text.j_2) initCallbacks.get(i)).onFailed();
                        i++;
                    }
                } else {
                    while (i < size) {
                        ((androidx.emoji2.text.j_2) initCallbacks.get(i)).onInitialized();
                        i++;
                    }
                }
                break;
            case 2:
                SearchBar searchBar = (SearchBar) this.target;
                ((android.media.SoundPool) LibraryAccess.get(searchBar, "mSoundPool")).play(((android.util.SparseIntArray) LibraryAccess.get(searchBar, "mSoundMap")).get(this.arg), 1.0f, 1.0f, 1, 0, 1.0f);
                break;
            case 3:
                ((androidx.recyclerview.widget.RecyclerView) this.target).smoothScrollToPosition(this.arg);
                break;
            default:
                ResultCallback callback = (ResultCallback) ((ValueHolder) this.target).value;
                // If the holder's value is null, the default branch does nothing.
                if (callback != null) {
                    callback.onResult(this.arg);
                    break;
                } else {
                    return;
                }
        }
    }
}
