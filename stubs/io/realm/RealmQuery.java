// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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
        Field field = RealmStore.field(clazz, fieldName);
        if (!isInteger(field.getType())) {
            throw mismatch(field, "INTEGER");
        }
        return addCondition(field, value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = RealmStore.field(clazz, fieldName);
        if (field.getType() != String.class) {
            throw mismatch(field, "STRING");
        }
        return addCondition(field, value);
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

    /** The largest value of a number field over the matches: a Long for whole numbers, else a Double; null when nothing matches. */
    public Number max(String fieldName) {
        Field field = RealmStore.field(clazz, fieldName);
        boolean integer = isInteger(field.getType());
        if (!integer && !isDecimal(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. A number field is required.");
        }
        Number max = null;
        for (E row : matches()) {
            Number value = (Number) read(field, row);
            if (value == null) {
                continue;
            }
            if (integer) {
                if (max == null || value.longValue() > max.longValue()) {
                    max = value.longValue();
                }
            } else if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value.doubleValue();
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
            Object actual = read(fields.get(i), row);
            Object expected = values.get(i);
            if (actual == null || expected == null) {
                if (actual != expected) {
                    return false;
                }
            } else if (expected instanceof Integer) {
                if (((Number) actual).longValue() != ((Integer) expected).longValue()) {
                    return false;
                }
            } else if (!expected.equals(actual)) {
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

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    private static boolean isDecimal(Class<?> type) {
        return type == double.class || type == Double.class || type == float.class || type == Float.class;
    }

    private static IllegalArgumentException mismatch(Field field, String given) {
        return new IllegalArgumentException("Field '" + field.getName() + "': type mismatch. Was " + given
                + ", expected " + field.getType().getSimpleName() + ".");
    }
}
