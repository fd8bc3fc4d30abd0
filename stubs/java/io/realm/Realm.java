package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm (whose native core does not run on the JVM): rows are kept per class as a
 * JSON list in a file under the app's files dir ("realm/<class name>.json"). Writes made inside
 * beginTransaction/commitTransaction land on commit; cancelTransaction drops them.
 */
public class Realm {
    private static Store defaultStore;
    private final Store store;
    /** The rows of the classes changed in the open write transaction; null outside one. */
    private Map<Class<?>, List<RealmObject>> pending;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        File dir = new File(context.getFilesDir(), "realm");
        if (defaultStore == null || !defaultStore.dir.equals(dir)) {
            defaultStore = new Store(dir);
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultStore == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultStore);
    }

    public void beginTransaction() {
        checkOpen();
        if (pending != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.lock(this);
        pending = new HashMap<>();
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            store.commit(pending);
        } finally {
            pending = null;
            store.unlock();
        }
    }

    /** Drops the open transaction's writes; does nothing when none is open. */
    public void cancelTransaction() {
        if (pending != null) {
            pending = null;
            store.unlock();
        }
    }

    /** Stores a copy of the object; the object itself stays unmanaged. */
    public void insert(RealmObject object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        rowsForWrite(object.getClass()).add(store.copy(object, true));
    }

    public void insert(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insert(object);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Unmanaged copies, which stay readable after this Realm is closed. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(store.copy(object, false));
        }
        return copies;
    }

    public void close() {
        cancelTransaction();
        closed = true;
    }

    /** The rows of a class as this instance sees them (its own pending writes included). */
    List<RealmObject> rows(Class<?> clazz) {
        checkOpen();
        if (pending != null && pending.containsKey(clazz)) {
            return pending.get(clazz);
        }
        return store.rows(clazz);
    }

    void delete(RealmObject object) {
        Iterator<RealmObject> rows = rowsForWrite(object.getClass()).iterator();
        while (rows.hasNext()) {
            if (rows.next() == object) {
                rows.remove();
                return;
            }
        }
    }

    List<RealmObject> rowsForWrite(Class<?> clazz) {
        checkInTransaction();
        List<RealmObject> rows = pending.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>(store.rows(clazz));
            pending.put(clazz, rows);
        }
        return rows;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (pending == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
