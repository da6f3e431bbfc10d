// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

/**
 * Base class of the stored models. An object is stored once Realm.createObject has made it.
 */
public abstract class RealmObject {

    /** The store holding this object; null for an object made with new. Not a model field. */
    transient RealmStore realmStore;

    /** Removes this object from its store. */
    public final void deleteFromRealm() {
        realmStore.remove(this);
    }
}
