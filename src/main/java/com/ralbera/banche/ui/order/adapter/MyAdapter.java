/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralbera.banche.ui.order.adapter;

public class MyAdapter {
}
