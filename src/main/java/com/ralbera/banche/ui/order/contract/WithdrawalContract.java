/*
 * Declares a presenter that submits a withdrawal with user id, amount, password and account, all
 * as strings. The view gets a BaseModel on success and a message string on error.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.BaseModel;

public interface WithdrawalContract {

    interface WithdrawalView extends BaseView {

        void queryWithdrawalSuccess(BaseModel model);

        void queryWithdrawalError(String message);


    }

    interface WithdrawalPresenter extends BasePresenter {


        void queryWithdrawal(String userId, String amount, String pwd, String account);

    }

}
