// Stand-in for Realm (io.realm): a query on one class of the in-memory store; fields are looked up by name.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {

    private final Realm.Store store;
    private final Class<E> clazz;
    private final Map<String, Object> equalities = new LinkedHashMap<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        equalities.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        equalities.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (store) {
            for (RealmObject object : store.table(clazz)) {
                if (matches(object)) {
                    found.add(clazz.cast(object));
                }
            }
        }
        // This is a snapshot taken now, whereas Realm's RealmResults update live: objects added or
        // deleted later do not change this list.
        return new RealmResults<>(store, found);
    }

    /** The first matching object, or null. */
    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The largest non-null value of the field among the matches, or null when there is none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Number max(String fieldName) {
        Comparable max = null;
        for (E object : findAll()) {
            // The field's value is simply cast. Realm rejects max on a field that is not numeric
            // with an IllegalArgumentException; here such a value fails with a ClassCastException
            // instead.
            Comparable value = (Comparable) value(object, fieldName);
            if (value != null && (max == null || value.compareTo(max) > 0)) {
                max = value;
            }
        }
        return (Number) max;
    }

    private boolean matches(RealmObject object) {
        for (Map.Entry<String, Object> equality : equalities.entrySet()) {
            Object value = value(object, equality.getKey());
            if (value == null ? equality.getValue() != null : !value.equals(equality.getValue())) {
                return false;
            }
        }
        return true;
    }

    static Object value(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, String fieldName, Object value) {
        try {
            field(object.getClass(), fieldName).set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The name of the class's @PrimaryKey field. */
    static String primaryKeyName(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field.getName();
                }
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
    }

    private static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getName());
    }
}
