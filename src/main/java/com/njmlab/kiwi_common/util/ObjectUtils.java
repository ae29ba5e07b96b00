/*
 * Null and emptiness tests for any object, chosen by its runtime type. isNotEmpty is the plain
 * negation of isEmpty, so the two always agree.
 */
package com.njmlab.kiwi_common.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and empty checks. Empty means null, or a string, collection, map or array without elements.
 */
public class ObjectUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        // Arrays of every element type, primitive or object, go through reflection; for example,
        // new int[0] gives true.
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        // Any other non-null object, such as a number, counts as not empty.
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }
}
