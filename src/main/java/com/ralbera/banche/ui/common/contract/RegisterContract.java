/*
 * MVP pair for registration: the presenter checks an account, requests a code for a mobile number
 * and submits the registration map, and the view receives each result.
 */
package com.ralbera.banche.ui.common.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.UserResponse;

import java.util.Map;

public interface RegisterContract {
    interface Presenter extends BasePresenter{
        void checkAccount(String account);
        void getCode(String mobile);
        void registe(Map<String, String> maps);
    }

    interface View extends BaseView {
        void registeCompleted(UserResponse response);
        void hasAlive(int code);
        void sendCompleted();
    }
}
