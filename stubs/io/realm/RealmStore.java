// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The objects of one configuration path (files folder and name), kept for the life of the process. Stored objects are the
 * model instances themselves, so changes made to them after createObject or findFirst are kept.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    final RealmSchema schema = new RealmSchema();
    private long schemaVersion;
    private final Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<>();

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /**
     * Returns the store named by the configuration. A store first opened with a lower schema
     * version is migrated with the configuration's migration, as a Realm file would be.
     */
    static synchronized RealmStore open(RealmConfiguration config) {
        RealmStore store = STORES.get(config.getPath());
        if (store == null) {
            store = new RealmStore(config.getSchemaVersion());
            STORES.put(config.getPath(), store);
            return store;
        }
        if (config.getSchemaVersion() > store.schemaVersion) {
            if (config.getMigration() != null) {
                config.getMigration().migrate(new DynamicRealm(store), store.schemaVersion, config.getSchemaVersion());
            }
            store.schemaVersion = config.getSchemaVersion();
        }
        return store;
    }

    synchronized void add(RealmObject object) {
        List<RealmObject> list = objects.get(object.getClass());
        if (list == null) {
            list = new ArrayList<>();
            objects.put(object.getClass(), list);
        }
        list.add(object);
        object.realmStore = this;
    }

    /** Removes this very instance. */
    synchronized void remove(RealmObject object) {
        List<RealmObject> list = objects.get(object.getClass());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                list.remove(i);
                return;
            }
        }
    }

    /** The stored objects of one class, in the order they were created. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> clazz) {
        List<RealmObject> list = objects.get(clazz);
        return list == null ? new ArrayList<E>() : new ArrayList<>((List<E>) list);
    }

    /** The model's fields, its superclasses' included (RealmObject's own are not model fields). */
    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + clazz.getName());
    }
}
