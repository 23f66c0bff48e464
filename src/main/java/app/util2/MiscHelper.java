/*
 * Serves several unrelated roles; each method casts target to the type its role needs and reads
 * active with a role-specific meaning. active is a first-item flag when joining indexes into a
 * StringBuilder, an IntentService flag for the looper check and a default answer for right-to-left
 * detection. It is a reentrancy flag when running or posting tasks, and an initialization-failed
 * flag for billing logging. A method works only on an instance built for its role; other target
 * types fail the cast.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import buffers.CharArrayBuffer;
import com.google.android.gms.internal.play_billing.v3_2;
import com.google.android.gms.internal.play_billing.w_2;
import events.EventPriority;
import events.LogEvent;
import handlers.MessageCallback;
import indexing.IndexSource;
import indexing.IndexVisitor;
import scheduling.ScheduleCallback;
import tasks.PendingTask;
import textdirection.DirectionAlgorithm;
import textdirection.DirectionHeuristics;
import transport.EventTransport;

public class MiscHelper implements IndexVisitor {
    public Object target;
    public boolean active;

    public MiscHelper(Object target) {
        this.target = target;
        this.active = true;
    }

    @Override
    public void visit(IndexSource source, int index) {
        // active marks the first call, so indexes 3, 5, 7 come out as "3, 5, 7" with no leading
        // separator.
        StringBuilder sb = (StringBuilder) this.target;
        if (this.active) {
            this.active = false;
        } else {
            sb.append(", ");
        }
        sb.append(index);
    }

    // Realm notifications need a looper thread that is not an IntentService thread.
    public void checkCanDeliverNotifications(String message) {
        Looper looper = (Looper) this.target;
        String empty = "";
        // With a null message the exception text is empty.
        if (looper == null) {
            throw new IllegalStateException(message != null
                    ? message.concat(" Realm cannot be automatically updated on a thread without a looper.") : empty);
        }
        if (this.active) {
            throw new IllegalStateException(message != null
                    ? message.concat(" Realm cannot be automatically updated on an IntentService thread.") : empty);
        }
    }

    public boolean defaultIsRightToLeft() {
        return this.active;
    }

    public boolean isRightToLeft(CharSequence text, int length) {
        // Rejects null text, a negative length, or a length beyond the text.
        if (text == null || length < 0 || text.length() - length < 0) {
            throw new IllegalArgumentException();
        }
        DirectionAlgorithm algorithm = (DirectionAlgorithm) this.target;
        if (algorithm == null) {
            return defaultIsRightToLeft();
        }
        algorithm.getClass();
        // The first strong character decides: 0 = right-to-left, 1 = left-to-right, 2 = still unknown.
        int state = 2;
        for (int index = 0; index < length && state == 2; index++) {
            byte directionality = Character.getDirectionality(text.charAt(index));
            MiscHelper heuristic = DirectionHeuristics.defaultHeuristic;
            // Java directionality codes 0 (LEFT_TO_RIGHT), 14 and 15 (LTR embedding and override)
            // set state 1. Codes 1, 2 (RIGHT_TO_LEFT, ARABIC), 16 and 17 (RTL embedding and
            // override) set 0, and all others keep scanning. Example: "12 abc" skips digits and
            // space, then 'a' gives left-to-right.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    state = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        state = 0;
                        continue;
                    default:
                        state = 2;
                        continue;
                }
            }
            state = 1;
        }
        if (state == 0) {
            return true;
        }
        // If no strong character appears within length, defaultIsRightToLeft() supplies the default answer.
        return state != 1 ? defaultIsRightToLeft() : false;
    }

    public void disable() {
        this.active = false;
    }

    public void appendChar(char c) {
        CharArrayBuffer lockListener = (CharArrayBuffer) this.target;
        // Relies on ensureCapacity to make room for one char at position, then writes it and
        // advances position by one.
        lockListener.ensureCapacity(lockListener.position, 1);
        char[] chars = (char[]) lockListener.buffer;
        int position = lockListener.position;
        chars[position] = c;
        lockListener.position = position + 1;
    }

    public synchronized void dispatchOrPost(PendingTask task, boolean forcePost) {
        // active is true while a task runs inline, so a call made from inside that task is posted
        // to the handler as a message with what 1 instead of nesting. forcePost always posts.
        // synchronized keeps two threads from both running inline.
        if (this.active || forcePost) {
            ((Handler) this.target).obtainMessage(1, task).sendToTarget();
        } else {
            this.active = true;
            task.run();
            this.active = false;
        }
    }

    public void start() {}

    public void stop() {}

    public void logEvent(v3_2 event) {
        // Here active means billing setup failed, so logging is skipped. Any Throwable from
        // scheduling is caught and only logged.
        if (this.active) {
            w_2.h("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        try {
            ((EventTransport) this.target).schedule(new LogEvent(event, EventPriority.DEFAULT), new ScheduleCallback(5));
            return;
        } catch (Throwable e) {
            w_2.h("BillingLogger", "logging failed.");
            return;
        }
    }

    public MiscHelper(Object target, boolean active) {
        this.target = target;
        this.active = active;
    }

    // Kind 8 binds to the current thread's looper; any other kind posts to the main thread.
    public MiscHelper(int kind) {
        switch (kind) {
            case 8:
                {
                    this.target = Looper.myLooper();
                    String name = Thread.currentThread().getName();
                    // A thread without a looper leaves target null, and checkCanDeliverNotifications() rejects that case.
                    this.active = name != null && name.startsWith("IntentService[");
                    return;
                }
            default:
                // Handler bound to the main looper; the messages it receives go to the
                // MessageCallback.
                this.target = new Handler(Looper.getMainLooper(), new MessageCallback(1));
                return;
        }
    }

    public MiscHelper(DirectionAlgorithm algorithm, boolean active) {
        this.target = algorithm;
        this.active = active;
    }

    /**
     * Leaves target null and active false; both fields are public and can be set afterwards.
     */
    public MiscHelper() {}
}
