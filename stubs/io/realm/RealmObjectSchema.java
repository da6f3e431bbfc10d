// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one class in a schema: a field's value is its Java type, or for a list field
 * the schema of its elements.
 */
public class RealmObjectSchema {

    private final Map<String, Object> fields = new LinkedHashMap<>();

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fields.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, objectSchema);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }
}
