// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * One opened store. Realms opened with the same configuration name share one in-memory store for
 * the life of the process. Changes are kept as they are made; transactions only mark where the
 * app writes.
 */
public class Realm {

    private static String directory;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /**
     * The first call for an app's files folder sets the default configuration ("default.realm");
     * later calls do nothing. Stores live under the files folder, as Realm's files do.
     */
    public static synchronized void init(Context context) {
        String filesDir = context.getFilesDir().getAbsolutePath();
        if (!filesDir.equals(directory)) {
            directory = filesDir;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized String directory() {
        return directory;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(RealmStore.open(configuration));
    }

    public void close() {
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** Runs the transaction; an exception inside goes on to the caller. */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /** Runs the model's no-arg constructor, gives null RealmList fields an empty list and stores it. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object;
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
            for (Field field : RealmStore.fields(clazz)) {
                if (field.getType() == RealmList.class && field.get(object) == null) {
                    field.set(object, new RealmList<>());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        store.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
