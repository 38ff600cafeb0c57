// Stand-in for Realm (io.realm): Realm's native storage engine can't load on the JVM.
package io.realm;

/** Called by {@link Realm#setDefaultConfiguration} when the stored schema version is lower. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
