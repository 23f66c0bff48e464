// Stand-in for Realm's io.realm.RealmResults: the live result list of a query.
package io.realm;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Results of a query. They are read again whenever their class changed, so they reflect later
 * transactions. As in Realm, the listeners are called only when the results changed (an object in
 * them was changed, added or removed), each on the looper of the thread that added it.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final Map<RealmChangeListener<RealmResults<E>>, Looper> listeners = new ConcurrentHashMap<>();
    private List<E> rows;
    private int version = -1;
    /** The rows with their field values as the listeners last saw them. */
    private List<Object> seen;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    private List<E> rows() {
        synchronized (Realm.LOCK) {
            // Commits from any thread show here at once; in Realm, another thread's commit reaches
            // a looper thread's results only when that Realm advances.
            int current = Realm.version(query.clazz);
            if (rows == null || current != version) {
                rows = query.evaluate();
                version = current;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(rows());
        for (E object : all) {
            realm.delete(object);
        }
        return !all.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkOpen();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Listeners cannot be used on current thread.");
        }
        boolean first = listeners.isEmpty();
        listeners.put(listener, looper);
        synchronized (Realm.LOCK) {
            if (first) {
                seen = state();
            }
            Realm.OBSERVED.add(this);
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        // A null listener fails here with NullPointerException from the map; Realm throws
        // IllegalArgumentException.
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            synchronized (Realm.LOCK) {
                Realm.OBSERVED.remove(this);
            }
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        synchronized (Realm.LOCK) {
            Realm.OBSERVED.remove(this);
        }
    }

    void notifyLoaded() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            Realm.post(looper, () -> {
                for (RealmChangeListener<RealmResults<E>> listener : listeners.keySet()) {
                    listener.onChange(this);
                }
            });
        }
    }

    private void notifyListeners() {
        for (Map.Entry<RealmChangeListener<RealmResults<E>>, Looper> entry : listeners.entrySet()) {
            RealmChangeListener<RealmResults<E>> listener = entry.getKey();
            Realm.post(entry.getValue(), () -> {
                if (listeners.containsKey(listener) && isValid()) {
                    listener.onChange(this);
                }
            });
        }
    }

    /** Each row (the stored object itself) followed by its field values, lists copied. */
    private List<Object> state() {
        List<Object> state = new ArrayList<>();
        for (E row : query.evaluate()) {
            state.add(row);
            for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        try {
                            field.setAccessible(true);
                            Object value = field.get(row);
                            state.add(value instanceof Collection ? new ArrayList<>((Collection<?>) value) : value);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
        return state;
    }

    static void notifyChanged(Collection<Class<?>> classes) {
        List<RealmResults<?>> observed;
        synchronized (Realm.LOCK) {
            observed = new ArrayList<>(Realm.OBSERVED);
        }
        for (RealmResults<?> results : observed) {
            if (classes.contains(results.query.clazz)) {
                synchronized (Realm.LOCK) {
                    List<Object> state = results.state();
                    if (state.equals(results.seen)) {
                        continue;
                    }
                    results.seen = state;
                }
                results.notifyListeners();
            }
        }
    }
}
