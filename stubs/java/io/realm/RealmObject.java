// Stand-in for io.realm.RealmObject (Realm Java): base of the app's stored model classes.
package io.realm;

public abstract class RealmObject {

    /** Removes this stored object from the in-memory store; must run inside a write transaction. */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
