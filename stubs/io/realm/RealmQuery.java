// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Equality conditions on the fields of one model class, read by reflection. Matches come in the
 * order the objects were created.
 */
public class RealmQuery<E extends RealmObject> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(RealmStore.field(clazz, fieldName), value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(RealmStore.field(clazz, fieldName), value);
    }

    /** The first match, or null when nothing matches. */
    public E findFirst() {
        List<E> rows = matches();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, copy());
    }

    /** Runs at once; the results are loaded when returned. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    /** The largest value of a whole-number field over the matches, as a Long; null when nothing matches. */
    public Number max(String fieldName) {
        Field field = RealmStore.field(clazz, fieldName);
        Long max = null;
        for (E row : matches()) {
            long value = ((Number) read(field, row)).longValue();
            if (max == null || value > max) {
                max = value;
            }
        }
        return max;
    }

    List<E> matches() {
        List<E> rows = new ArrayList<>();
        for (E row : store.all(clazz)) {
            if (matches(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(read(fields.get(i), row), values.get(i))) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> addCondition(Field field, Object value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    private RealmQuery<E> copy() {
        RealmQuery<E> query = new RealmQuery<>(store, clazz);
        query.fields.addAll(fields);
        query.values.addAll(values);
        return query;
    }

    private static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
