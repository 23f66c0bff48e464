// Stand-in for Realm's io.realm.Realm: an in-memory object store shared by all instances.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory Realm. Objects are stored as given, one table per class, so objects read back are
 * the stored ones and changes made to them inside a transaction stay. A transaction is applied
 * under one lock; after it, the change listeners of results over the classes it queried or
 * wrote are called on their own thread's looper.
 */
public class Realm implements Closeable {
    static final Object LOCK = new Object();
    static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();
    static final Map<Class<?>, Integer> VERSIONS = new HashMap<>();
    static final Set<RealmResults<?>> OBSERVED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static Context applicationContext;

    private boolean closed;
    private Set<Class<?>> touched;

    /**
     * Called by Realm for the asynchronous work of a transaction.
     */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** A new application (as each test starts one) opens its own, empty database. */
    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        if (applicationContext != null && applicationContext != application) {
            synchronized (LOCK) {
                TABLES.clear();
                VERSIONS.clear();
                OBSERVED.clear();
            }
        }
        applicationContext = application;
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Works even before init, unlike Realm, which throws without a default configuration.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        if (touched != null) {
            touched.add(clazz);
        }
        return new RealmQuery<>(this, clazz);
    }

    /**
     * A transaction begun inside another is not refused here, unlike Realm, which throws.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        Set<Class<?>> classes = new HashSet<>();
        synchronized (LOCK) {
            Map<Class<?>, List<Object>> before = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> entry : TABLES.entrySet()) {
                before.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            touched = classes;
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                // The tables go back to what they held; changes made to single objects stay.
                TABLES.clear();
                TABLES.putAll(before);
                for (List<Object> table : before.values()) {
                    for (Object object : table) {
                        if (object instanceof RealmObject) {
                            ((RealmObject) object).deleted = false;
                        }
                    }
                }
                throw e;
            } finally {
                touched = null;
                for (Class<?> clazz : classes) {
                    changed(clazz);
                }
            }
        }
        RealmResults.notifyChanged(classes);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /**
     * Runs the transaction later, after the caller has returned, on an instance of its own (as Realm
     * runs it on another thread, so the caller may close its instance meanwhile), then reports it
     * the same way: on the calling thread's looper.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        checkOpen();
        post(Looper.myLooper(), () -> {
            try {
                new Realm().executeTransaction(transaction);
            } catch (RuntimeException e) {
                if (onError == null) {
                    throw e;
                }
                onError.onError(e);
                return;
            }
            if (onSuccess != null) {
                onSuccess.onSuccess();
            }
        });
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            store(object);
        }
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store(object));
        }
        return stored;
    }

    private <E extends RealmModel> E store(E object) {
        checkInTransaction();
        touched.add(object.getClass());
        if (object instanceof RealmObject) {
            ((RealmObject) object).deleted = false;
        }
        synchronized (LOCK) {
            table(object.getClass()).add(object);
            changed(object.getClass());
        }
        return object;
    }

    void delete(Object object) {
        checkInTransaction();
        touched.add(object.getClass());
        synchronized (LOCK) {
            table(object.getClass()).remove(object);
            changed(object.getClass());
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).deleted = true;
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (touched == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    static List<Object> table(Class<?> clazz) {
        List<Object> table = TABLES.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    static int version(Class<?> clazz) {
        Integer version = VERSIONS.get(clazz);
        return version == null ? 0 : version;
    }

    private static void changed(Class<?> clazz) {
        VERSIONS.put(clazz, version(clazz) + 1);
    }

    static void post(Looper looper, Runnable runnable) {
        // With no looper the task runs at once, before the caller returns; Realm throws there when
        // callbacks are given.
        if (looper == null) {
            runnable.run();
        } else {
            new Handler(looper).post(runnable);
        }
    }
}
