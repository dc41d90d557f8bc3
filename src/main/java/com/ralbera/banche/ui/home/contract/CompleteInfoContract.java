/*
 * Contract for a profile screen. The presenter fetches user info, which is delivered to onNext. It
 * also sends updated fields as a string map with a token, and the response string is passed to
 * updateCompleted.
 */
package com.ralbera.banche.ui.home.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.UserInfoResponse;

import java.util.Map;

public interface CompleteInfoContract {
    interface View extends BaseView {
        void onNext(UserInfoResponse model);

        void updateCompleted(String response);
    }

    interface Presenter extends BasePresenter {

        void getUserInfo();

        void updateUserInfo(Map<String, String> maps, String token);
    }
}
