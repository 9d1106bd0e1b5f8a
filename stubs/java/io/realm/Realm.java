// Stand-in for io.realm.Realm (Realm Java; its engine is native Android code): an in-memory object store for the life of the process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Objects are kept per class, keyed by their @PrimaryKey value, in insertion order. A stored
 * ("managed") object is one instance per key: copyToRealmOrUpdate copies an object, and the
 * objects its fields and lists link to, into those instances and returns them. One write
 * transaction runs at a time; one that throws in executeTransaction is rolled back.
 */
public class Realm implements Closeable {
    private static final ReentrantLock WRITE = new ReentrantLock();
    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> TABLES = new HashMap<>();
    private static Map<Class<?>, LinkedHashMap<Object, RealmObject>> tablesAtBegin;
    private static final List<Object[]> overwritten = new ArrayList<>(); // {object, field, old value}
    private static RealmConfiguration defaultConfiguration;

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Nothing to open: the store lives in memory. Sets a default configuration until one is given. */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    /** Each process starts an empty store at the configured schema version, so no migration runs. */
    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Realm instances are confined to the thread that opened them and throw IllegalStateException
     * elsewhere; these carry no thread, and all share the static tables.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return new Realm();
    }

    /**
     * Does nothing here, so an instance stays usable after close, whereas a closed Realm refuses
     * further use with IllegalStateException.
     */
    @Override
    public void close() {
    }

    public void beginTransaction() {
        if (WRITE.isHeldByCurrentThread()) throw new IllegalStateException("Already in a write transaction");
        WRITE.lock();
        synchronized (Realm.class) {
            tablesAtBegin = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> e : TABLES.entrySet()) {
                tablesAtBegin.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            }
            overwritten.clear();
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        end();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            rollback();
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Returns plain instances rather than Realm's generated proxies, so setting their fields
     * outside a write transaction succeeds here, where Realm throws IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        synchronized (Realm.class) {
            return (E) copy(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E o : objects) stored.add(copyToRealmOrUpdate(o));
        return stored;
    }

    /** Gives an unmanaged copy of a stored object, and of the objects it links to. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        // Copies unmanaged objects too, where Realm throws IllegalArgumentException for an object
        // that is not a valid managed one.
        synchronized (Realm.class) {
            return (E) detach(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E o : objects) copies.add(copyFromRealm(o));
        return copies;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        synchronized (Realm.class) {
            Map<Object, RealmObject> table = table(clazz);
            if (table.containsKey(primaryKeyValue)) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
            E o = newInstance(clazz);
            for (Field f : fields(clazz)) {
                if (f.isAnnotationPresent(PrimaryKey.class)) set(o, f, primaryKeyValue);
                else if (f.getType() == RealmList.class) set(o, f, new RealmList<>());
            }
            table.put(primaryKeyValue, o);
            return o;
        }
    }

    static void delete(RealmObject object) {
        checkInTransaction();
        synchronized (Realm.class) {
            table(object.getClass()).values().removeIf(o -> o == object);
        }
    }

    static synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
        List<E> out = new ArrayList<>();
        for (RealmObject o : table(clazz).values()) out.add(clazz.cast(o));
        return out;
    }

    static Object read(RealmObject o, String fieldName) {
        for (Field f : fields(o.getClass())) {
            if (f.getName().equals(fieldName)) return get(o, f);
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + o.getClass().getName());
    }

    private static RealmObject copy(RealmObject src, Map<RealmObject, RealmObject> seen) {
        RealmObject dst = seen.get(src);
        if (dst != null) return dst;
        Class<? extends RealmObject> c = src.getClass();
        Field pk = null;
        for (Field f : fields(c)) if (f.isAnnotationPresent(PrimaryKey.class)) pk = f;
        if (pk == null) throw new IllegalArgumentException(c.getName() + " has no primary key");
        Map<Object, RealmObject> table = table(c);
        dst = table.get(get(src, pk));
        boolean fresh = dst == null;
        if (fresh) {
            dst = newInstance(c);
            table.put(get(src, pk), dst);
        }
        seen.put(src, dst);
        for (Field f : fields(c)) {
            Object v = get(src, f);
            if (v instanceof RealmObject) {
                v = copy((RealmObject) v, seen);
            } else if (f.getType() == RealmList.class) {
                RealmList<Object> list = new RealmList<>();
                if (v != null) {
                    for (Object o : (List<?>) v) list.add(o instanceof RealmObject ? copy((RealmObject) o, seen) : o);
                }
                v = list;
            }
            if (!fresh) overwritten.add(new Object[]{dst, f, get(dst, f)});
            set(dst, f, v);
        }
        return dst;
    }

    private static RealmObject detach(RealmObject src, Map<RealmObject, RealmObject> seen) {
        RealmObject dst = seen.get(src);
        if (dst != null) return dst;
        dst = newInstance(src.getClass());
        seen.put(src, dst);
        for (Field f : fields(src.getClass())) {
            Object v = get(src, f);
            if (v instanceof RealmObject) {
                v = detach((RealmObject) v, seen);
            } else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object o : (List<?>) v) list.add(o instanceof RealmObject ? detach((RealmObject) o, seen) : o);
                v = list;
            }
            set(dst, f, v);
        }
        return dst;
    }

    /**
     * Restores table membership and only the fields that copy overwrote; a cancelled Realm
     * transaction also discards values set directly on managed objects, which stay changed here.
     */
    private static synchronized void rollback() {
        for (int i = overwritten.size() - 1; i >= 0; i--) {
            Object[] u = overwritten.get(i);
            set(u[0], (Field) u[1], u[2]);
        }
        TABLES.clear();
        TABLES.putAll(tablesAtBegin);
        end();
    }

    private static synchronized void end() {
        tablesAtBegin = null;
        overwritten.clear();
        WRITE.unlock();
    }

    private static void checkInTransaction() {
        if (!WRITE.isHeldByCurrentThread()) throw new IllegalStateException("Not in a write transaction");
    }

    private static LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> t = TABLES.get(clazz);
        if (t == null) TABLES.put(clazz, t = new LinkedHashMap<>());
        return t;
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static <E> E newInstance(Class<E> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Object o, Field f) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object o, Field f, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
