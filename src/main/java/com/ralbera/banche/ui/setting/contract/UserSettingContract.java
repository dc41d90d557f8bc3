/*
 * Pairs a presenter that posts one typed setting value with a view that gets start, result,
 * completion and error callbacks for that single request.
 */
package com.ralbera.banche.ui.setting.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.BaseModel;

public interface UserSettingContract {

    interface Presenter extends BasePresenter {
        void postData(String type, String value);
    }

    interface View extends BaseView {
        void onStarted();

        void onNext(BaseModel carDetailsResponse);

        void onCompleted();

        void onError();
    }
}
