/*
 * Declares a view and presenter around payment password and account info. The presenter submits a
 * code with a username and phone, queries bank and Ali account info by remark, and queries a code
 * by user id. The view has generic onNext, onCompleted and onError callbacks plus separate success
 * and error callbacks for bank info, Ali info and code queries. Those errors arrive as strings.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.ui.home.model.BankInfoModel;

public interface PayPwdContract {

    interface PayPwdView extends BaseView {
        void onNext(BaseModel baseMode);
        void onCompleted();
        void onError(Throwable e);
        void queryInfoSuccess(BankInfoModel model);
        void queryInfoError(String message);
        void queryAliInfoSuccess(BankInfoModel model);
        void queryAliInfoError(String message);
        void queryCodeSuccess(BaseModel model);
        void queryCodeError(String message);
    }

    interface PayPwdPresenter extends BasePresenter {
        void submitCode(String username, String phone, String remark);
        void queryBankInfo(String remark);
        void queryALiInfo(String remark);
        void queryCode(String userId);
    }
}
