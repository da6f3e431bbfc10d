// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The class schemas of a store, by class name. A new store's schema is empty.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema objectSchema = new RealmObjectSchema();
        classes.put(className, objectSchema);
        return objectSchema;
    }

    /** Null when the schema has no such class. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
