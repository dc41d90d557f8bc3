/*
 * Presenter lifecycle contract: subscribe when the screen is created, unSubscribe when it is
 * destroyed.
 */
package com.ralbera.banche.common.base;

public interface BasePresenter {

    void subscribe();

    void unSubscribe();
}
