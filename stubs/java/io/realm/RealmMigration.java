// Stand-in for io.realm.RealmMigration (Realm Java): schema upgrade hook named in the configuration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
