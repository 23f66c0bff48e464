// Stand-in for a library's main-thread handler callback (a merged lambda; kind 1 runs posted tasks).
package handlers;

import android.os.Handler;
import android.os.Message;

import tasks.PendingTask;

/** Runs the task of each message 1 posted to its handler. */
public class MessageCallback implements Handler.Callback {
    public final int kind;

    public MessageCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        ((PendingTask) message.obj).run();
        return true;
    }
}
