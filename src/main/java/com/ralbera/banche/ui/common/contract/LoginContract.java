/*
 * MVP pair for login: the presenter sends username and password, and the view is told of the
 * start, the response, a failure or completion.
 */
package com.ralbera.banche.ui.common.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.UserResponse;

public interface LoginContract {
    interface Presenter extends BasePresenter{
        void login(String username,String password);
    }

    interface View extends BaseView {
        void onStarted();
        void onError();
        void onCompleted();
        void onNext(UserResponse response);
    }
}
