// Stand-in for Realm (io.realm): the base class of stored model classes.
package io.realm;

public abstract class RealmObject {

    /** The store holding this object; null for an object that is not stored. Transient: Gson and Java serialization skip it. */
    transient Realm.Store store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object is not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        store.remove(this);
        store = null;
    }
}
