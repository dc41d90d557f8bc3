/*
 * Marker interface with no methods, used as the common view type.
 */
package com.ralbera.banche.common.base;

public interface BaseView {
}
