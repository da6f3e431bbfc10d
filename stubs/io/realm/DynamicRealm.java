// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

/**
 * The store as a migration sees it: through its schema.
 */
public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }
}
