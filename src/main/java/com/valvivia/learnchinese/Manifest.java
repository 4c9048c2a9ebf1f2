/*
 * Declares the app's two custom permission name strings as constants that code can reference by
 * field.
 */
package com.valvivia.learnchinese;

public final class Manifest {
    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.valvivia.learnchinese.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.valvivia.learnchinese.permission.MIPUSH_RECEIVE";
    }
}
