// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * One opened store. Realms opened with the same configuration name share one in-memory store for
 * the life of the process. Writes (createObject, deleteFromRealm, deleteAllFromRealm) need a
 * write transaction; changes made to stored objects are kept as they are made.
 */
public class Realm {

    private static boolean initialised;
    private static String directory;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /**
     * The first call for an app's files folder sets the default configuration ("default.realm");
     * later calls do nothing. Stores live under the files folder, as Realm's files do.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        String filesDir = context.getFilesDir().getAbsolutePath();
        if (!initialised || !filesDir.equals(directory)) {
            initialised = true;
            directory = filesDir;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized String directory() {
        return directory;
    }

    static synchronized boolean isInitialised() {
        return initialised;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(RealmStore.open(configuration));
    }

    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        checkOpen();
        store.beginTransaction();
    }

    public void commitTransaction() {
        checkOpen();
        store.commitTransaction();
    }

    /**
     * Runs the transaction and commits it. When it throws, the objects it created or deleted are
     * put back as they were and the exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (store.isInTransaction()) {
                store.cancelTransaction();
            }
            throw e;
        }
    }

    /** Runs the model's no-arg constructor, gives null RealmList fields an empty list and stores it. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        store.checkInTransaction();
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
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException("Could not create " + clazz.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-arg constructor", e);
        }
        store.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
