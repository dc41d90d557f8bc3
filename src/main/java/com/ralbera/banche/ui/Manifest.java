/*
 * Holds the app's custom RECEIVE_MSG permission name as a constant.
 */
package com.ralbera.banche.ui;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_MSG = "com.ralbera.banche.ui.permission.RECEIVE_MSG";
    }
}
