package io.realm;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults: the rows a query found, as a List.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final List<E> rows;

    RealmResults(Realm realm, RealmQuery<E> query, List<E> rows) {
        this.realm = realm;
        this.query = query;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Deletes every row the query matches now (results are live in Realm); needs a write
     * transaction. Returns whether anything was deleted.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = false;
        Iterator<RealmObject> it = realm.rowsForWrite(query.getClazz()).iterator();
        while (it.hasNext()) {
            if (query.matches(it.next())) {
                it.remove();
                deleted = true;
            }
        }
        rows.clear();
        return deleted;
    }
}
