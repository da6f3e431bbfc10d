// Stand-in for Realm's object store (in-memory, this project's own code, written from this app's calls).
package io.realm;

/**
 * Brings a store opened with a higher schema version than it had up to date.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
