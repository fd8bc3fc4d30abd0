package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Part of the Realm stand-in: the committed rows of one directory, one JSON list per class in
 * "<class name>.json", loaded on first use. One write transaction at a time, across threads.
 */
final class Store {
    final File dir;
    private final Gson gson = new Gson();
    private final Map<Class<?>, List<RealmObject>> committed = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private volatile Realm writer;

    Store(File dir) {
        this.dir = dir;
    }

    /** The committed rows of a class: a list that is replaced on commit, never changed. */
    synchronized List<RealmObject> rows(Class<?> cls) {
        // Rows returned are plain objects shared by every instance of this store, not Realm's
        // proxies: setting a field on one never throws outside a transaction, as Realm does, and
        // reaches the file only through a later commit that changes rows of the same class.
        List<RealmObject> rows = committed.get(cls);
        if (rows == null) {
            rows = Collections.unmodifiableList(load(cls));
            committed.put(cls, rows);
        }
        return rows;
    }

    void lock(Realm realm) {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction on this thread.");
        }
        writeLock.lock();
        writer = realm;
    }

    void unlock() {
        writer = null;
        writeLock.unlock();
    }

    Realm writerOnThisThread() {
        Realm realm = writer;
        if (realm == null || !writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        return realm;
    }

    /** Writes the changed classes' files, then makes their rows the committed ones. */
    synchronized void commit(Map<Class<?>, List<RealmObject>> changes) {
        for (Map.Entry<Class<?>, List<RealmObject>> e : changes.entrySet()) {
            save(e.getKey(), e.getValue());
        }
        for (Map.Entry<Class<?>, List<RealmObject>> e : changes.entrySet()) {
            committed.put(e.getKey(), Collections.unmodifiableList(new ArrayList<>(e.getValue())));
        }
    }

    /** A copy through the object's fields; managed by this store if asked. */
    <E extends RealmObject> E copy(E object, boolean managed) {
        @SuppressWarnings("unchecked")
        Class<E> cls = (Class<E>) object.getClass();
        E copy = gson.fromJson(gson.toJsonTree(object, cls), cls);
        copy.store = managed ? this : null;
        return copy;
    }

    private File file(Class<?> cls) {
        return new File(dir, cls.getName() + ".json");
    }

    private List<RealmObject> load(Class<?> cls) {
        List<RealmObject> rows = new ArrayList<>();
        File file = file(cls);
        if (!file.exists()) {
            return rows;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            for (JsonElement element : new JsonParser().parse(in).getAsJsonArray()) {
                RealmObject row = (RealmObject) gson.fromJson(element, cls);
                row.store = this;
                rows.add(row);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return rows;
    }

    private void save(Class<?> cls, List<RealmObject> rows) {
        JsonArray array = new JsonArray();
        for (RealmObject row : rows) {
            array.add(gson.toJsonTree(row, cls));
        }
        File file = file(cls);
        File tmp = new File(dir, file.getName() + ".tmp");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create " + dir);
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8")) {
            gson.toJson(array, out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + tmp, e);
        }
        if (!tmp.renameTo(file)) {
            throw new IllegalStateException("Cannot replace " + file);
        }
    }
}
