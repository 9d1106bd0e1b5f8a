// Stand-in for io.realm.internal.IOException (Realm Java): an unchecked I/O error.
package io.realm.internal;

public class IOException extends RuntimeException {
}
