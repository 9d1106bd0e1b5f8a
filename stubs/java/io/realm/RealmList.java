// Stand-in for io.realm.RealmList (Realm Java): the list type of to-many fields; a plain list here.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
