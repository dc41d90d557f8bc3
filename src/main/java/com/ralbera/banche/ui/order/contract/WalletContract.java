/*
 * Declares a presenter that fetches wallet info for a user id with a refresh flag. The view's
 * success callback also takes a refresh flag, and errors arrive as message strings.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.ui.home.model.WalletInfoModel;

public interface WalletContract {

    interface WalletView extends BaseView {

        void queryWalletInfoSuccess(boolean isRefresh, WalletInfoModel model);

        void queryWalletInfoError(String message);


    }

    interface WalletPresenter extends BasePresenter {


        void queryWalletInfo(boolean isRefresh,String userId);

    }

}
