// Stand-in for io.realm.RealmObjectSchema (Realm Java): records the fields a migration adds to a class.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    final String className;
    final Map<String, Class<?>> addedFields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * A repeated field name only replaces the recorded type here, while Realm Java throws
     * IllegalArgumentException when a field of that name already exists.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        addedFields.put(fieldName, fieldType);
        return this;
    }
}
