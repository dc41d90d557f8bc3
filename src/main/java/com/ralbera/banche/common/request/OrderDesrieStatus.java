/*
 * String status values for an order desire: paid, canceled, locked and suspended, compared by
 * exact value.
 */
package com.ralbera.banche.common.request;

public class OrderDesrieStatus {
    public static final String STATUS_PAID="PAID";
    public static final String STATUS_CANCELED="CANCELED";
    public static final String STATUS_LOCK="LOCK";
    public static final String STATUS_SUSPEND="SUSPEND";

}
