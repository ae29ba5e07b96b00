// Stand-in for Realm (io.realm): the objects a query found, as a List.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm.Store store;
    private final List<E> objects;

    RealmResults(Realm.Store store, List<E> objects) {
        this.store = store;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** A new result sorted on the field; null values come first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(final String fieldName, Sort sortOrder) {
        Comparator<E> ascending = new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) RealmQuery.value(a, fieldName);
                Comparable y = (Comparable) RealmQuery.value(b, fieldName);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return x.compareTo(y);
            }
        };
        List<E> sorted = new ArrayList<>(objects);
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(ascending) : ascending);
        return new RealmResults<>(store, sorted);
    }

    /** Removes every object of this result from the store (inside a write transaction); the result is then empty. */
    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        boolean any = !objects.isEmpty();
        for (E object : objects) {
            store.remove(object);
            object.store = null;
        }
        objects.clear();
        return any;
    }
}
