/*
 * Contract for the main screen. The presenter queries the IM account, wallet summary, driver
 * deposit, expiring orders, a user's brief info, unread message count and a red-bag audit, and
 * each has its own callback on the view. Most calls take a token, while expringList and
 * loadAuditRedBag take a parameter map and queryUserPartMsg takes a user id plus token.
 */
package com.ralbera.banche.ui.home.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.IMAccountModel;
import com.ralbera.banche.model.JiaRedBagModel;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.UserDepositModel;
import com.ralbera.banche.model.UserInfoResourceResponse;
import com.ralbera.banche.ui.home.model.WalletInfoModel;

import java.util.Map;

public interface MainContract {

    interface View extends BaseView {
        void queryIMSuccess(IMAccountModel model);

        void queryIMError(Throwable throwable);

        void queryWalletInfoSuccess(boolean refresh, WalletInfoModel model);

        /**
         * Failure arrives as a code string, not a Throwable.
         */
        void queryWalletInfoError(String code);

        void queryDepositSuccess(UserDepositModel model);

        void expringListNext(OrderListResponse response);

        void expringListError(Throwable throwable);

        /**
         * Only a count reaches the view.
         */
        void queryUnReadMsg(int count);

        void queryUserNext(UserInfoResourceResponse model);

        void RedError(Throwable e);

        void RedNext(JiaRedBagModel baseModel);
    }

    interface Presenter extends BasePresenter {
        void queryIMAccount(String KhhToken);

        void queryWalletInfo(boolean refresh, String KhhToken);

        void queryDriverDeposit(String KhhToken);

        void expringList(Map<String, String> map);

        void queryUserPartMsg(long userId, String token);

        void queryUnReadMsg(String token);

        void loadAuditRedBag(Map<String, String> map);
    }
}
