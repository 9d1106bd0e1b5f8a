// Stand-in for io.realm.RealmQuery (Realm Java): field-equals filters over the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E o : Realm.all(clazz)) {
            if (matches(o)) found.add(o);
        }
        // The found list is a snapshot, while Realm Java's RealmResults are live and update as
        // stored data changes.
        return new RealmResults<>(found);
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        for (E o : Realm.all(clazz)) {
            if (matches(o)) return o;
        }
        return null;
    }

    private boolean matches(E o) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Objects.equals(Realm.read(o, fields.get(i)), values.get(i))) return false;
        }
        return true;
    }
}
