package io.realm;

/**
 * Stand-in for Realm's RealmObject: the base of stored model classes. A row is kept through its
 * declared fields (transient and static ones skipped), so any subclass can be stored; objects that
 * a query returns are managed, all others (new ones, copyFromRealm copies) are not.
 */
public abstract class RealmObject {
    /** The store that holds this object as a row; null when unmanaged. */
    transient Store store;

    /** Deletes this row; needs a write transaction on this thread. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("This object is not managed by Realm");
        }
        store.writerOnThisThread().delete(this);
    }
}
