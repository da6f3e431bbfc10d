// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

import java.util.ArrayList;

/**
 * A plain list. Model fields of this type start empty in objects made by Realm.createObject.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
