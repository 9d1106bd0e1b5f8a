// Stand-in for io.realm.DynamicRealm (Realm Java): the schema view a migration works on.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
