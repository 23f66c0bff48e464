// Stand-in for Realm's io.realm.RealmQuery: conditions on the stored objects' fields, by name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A query over one class. Conditions are joined with AND, and not() negates the next one. Fields
 * are read by their names in the model class.
 */
public class RealmQuery<E> {
    final Realm realm;
    final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private boolean negateNext;
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return add(field, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> in(String field, String[] values) {
        List<String> list = Arrays.asList(values);
        return add(field, list::contains);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        // Case-insensitive folding here covers every letter; Realm folds only Latin-1 characters.
        return add(field, v -> v != null && fold(v, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field, Sort sortOrder) {
        Field f = field(field);
        Comparator<Object> byField = Comparator.comparing(o -> (Comparable) read(f, o),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        if (sortOrder == Sort.DESCENDING) {
            byField = byField.reversed();
        }
        order = order == null ? byField : order.thenComparing(byField);
        return this;
    }

    /**
     * count and findFirst skip the open check that findAll makes; Realm throws
     * IllegalStateException for any query on a closed Realm.
     */
    public long count() {
        return evaluate().size();
    }

    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, this);
    }

    /**
     * The results are complete at once; their listeners are called once from the looper, as Realm
     * does when an asynchronous query has loaded.
     */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        results.notifyLoaded();
        return results;
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> found = new ArrayList<>();
        synchronized (Realm.LOCK) {
            for (Object object : Realm.table(clazz)) {
                if (conditions.stream().allMatch(c -> c.test(object))) {
                    found.add((E) object);
                }
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return found;
    }

    private RealmQuery<E> add(String field, Predicate<Object> test) {
        Field f = field(field);
        boolean negate = negateNext;
        negateNext = false;
        conditions.add(o -> negate != test.test(read(f, o)));
        return this;
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fold(Object value, Case casing) {
        String text = String.valueOf(value);
        return casing == Case.INSENSITIVE ? text.toLowerCase(Locale.ROOT) : text;
    }
}
