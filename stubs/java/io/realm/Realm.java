// Stand-in for Realm (io.realm): an in-memory object store per configuration; the real one needs Android native libraries.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One store per configuration (its directory and name), shared by every instance in the process. The objects
 * handed out are the stored ones, so setters called on them change the store, as with managed objects. Writes
 * (createObject, deletes) need a write transaction; one thread at a time holds it. A transaction is not rolled back.
 */
public class Realm {

    private static final Map<String, Store> STORES = new HashMap<>();
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and setDefaultConfiguration first.");
        }
        Store store = STORES.get(defaultConfiguration.getPath());
        if (store == null) {
            store = new Store();
            STORES.put(defaultConfiguration.getPath(), store);
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
    }

    public void commitTransaction() {
        store.checkInTransaction();
        store.writeLock.unlock();
    }

    /** Runs the transaction inside a write transaction; the transaction ends even when it throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            if (store.writeLock.isHeldByCurrentThread()) {
                store.writeLock.unlock();
            }
        }
    }

    /** Creates and stores a new object whose @PrimaryKey field holds the given value. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        store.checkInTransaction();
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        String keyName = RealmQuery.primaryKeyName(clazz);
        synchronized (store) {
            for (RealmObject stored : store.table(clazz)) {
                if (primaryKeyValue != null && primaryKeyValue.equals(RealmQuery.value(stored, keyName))) {
                    throw new io.realm.exceptions.RealmPrimaryKeyConstraintException(
                            "Primary key value already exists: " + primaryKeyValue);
                }
            }
            RealmQuery.set(object, keyName, primaryKeyValue);
            object.store = store;
            store.table(clazz).add(object);
        }
        return object;
    }

    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The objects of one configuration, by class. */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

        synchronized List<RealmObject> table(Class<?> clazz) {
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }

        synchronized void remove(RealmObject object) {
            List<RealmObject> table = tables.get(object.getClass());
            if (table != null) {
                table.remove(object);
            }
        }

        void checkInTransaction() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }
    }
}
