/*
 * Returns the default locale's language code, such as "en", as a plain string.
 */
package com.ixnofen.heartrate.finger.utils;

import java.util.Locale;

public class OtherUtils {

    public static String getLocaleLanguage() {
        Locale l = Locale.getDefault();
        return String.format("%s", l.getLanguage());
    }
}
