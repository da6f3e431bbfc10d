// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query matches, as a live read-only list: every size() and get() sees the store
 * as it is then, so later writes show up, as in Realm.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmStore store;
    private final RealmQuery<E> query;

    RealmResults(RealmStore store, RealmQuery<E> query) {
        this.store = store;
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.matches().get(location);
    }

    @Override
    public int size() {
        return query.matches().size();
    }

    /** Queries here run at once, so the results are always loaded. */
    public boolean load() {
        return true;
    }

    /** Removes every matching object from the store. */
    public boolean deleteAllFromRealm() {
        List<E> rows = query.matches();
        for (E row : rows) {
            store.remove(row);
        }
        return !rows.isEmpty();
    }
}
