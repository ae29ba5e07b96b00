/*
 * Holds custom permission names, built on the app package, as string constants for the push
 * messaging parts.
 */
package com.ixnofen.heartrate.finger;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixnofen.heartrate.finger.permission.C2D_MESSAGE";
        public static final String MESSAGE="com.ixnofen.heartrate.finger.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE= "com.ixnofen.heartrate.finger.permission.MIPUSH_RECEIVE" ;
    }
}
