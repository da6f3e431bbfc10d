// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

/**
 * Base class of the stored models. An object is stored once Realm.createObject has made it.
 */
public abstract class RealmObject {

    /** The store holding this object; null for an object made with new. Not a model field. */
    transient RealmStore realmStore;

    /** Removes this object from its store. Only inside a write transaction. */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.checkInTransaction();
        if (!realmStore.remove(this)) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
    }
}
