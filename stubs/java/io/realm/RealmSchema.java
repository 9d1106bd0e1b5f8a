// Stand-in for io.realm.RealmSchema (Realm Java): records the class schemas a migration asks for.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public RealmObjectSchema get(String className) {
        // An unknown class name gets a new empty schema in this stub, while Realm Java's get
        // returns null for a class the schema lacks.
        RealmObjectSchema s = classes.get(className);
        if (s == null) classes.put(className, s = new RealmObjectSchema(className));
        return s;
    }
}
