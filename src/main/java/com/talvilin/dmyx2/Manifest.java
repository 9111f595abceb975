/*
 * Declares the custom permission name string used for JPush messages.
 */
package com.talvilin.dmyx2;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.talvilin.dmyx2.permission.JPUSH_MESSAGE";
    }
}
