/*
 * Minimal contract for a points screen. Both the response and the error reach the view as plain
 * Object, so receivers cast them.
 */
package com.ralbera.banche.ui.home.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;

import java.util.HashMap;

public interface MyPointsContract {

    interface View extends BaseView {
        void onNext(Object response);
        void onCompleted();
        void onError(Object e);
    }
    interface Presenter extends BasePresenter {
        void myPoints(HashMap<String,String> maps);
    }
}
