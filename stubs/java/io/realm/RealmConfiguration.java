// Stand-in for io.realm.RealmConfiguration (Realm Java): schema version and migration of the default store.
package io.realm;

public class RealmConfiguration {
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder b) {
        schemaVersion = b.schemaVersion;
        migration = b.migration;
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        /**
         * Negative versions are stored unchecked in this stub, unlike Realm Java, which throws
         * IllegalArgumentException.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
