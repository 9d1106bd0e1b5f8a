// Stand-in for io.realm.RealmResults (Realm Java): the objects a query found, as a snapshot list.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(List<E> found) {
        super(found);
    }
}
