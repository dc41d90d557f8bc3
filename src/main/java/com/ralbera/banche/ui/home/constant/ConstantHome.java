/*
 * Shared string keys for khhtype and orderId, plus an array of three khhtype codes.
 */
package com.ralbera.banche.ui.home.constant;

public final class ConstantHome {

    public static final String[] CONSTANT_HOME_KHHTYPE = new String[]{"1", "2", "3"};

    public static final String KHHTYPE = "khhtype";

    public static final String ORDERID = "orderId";
}
