/*
 * Declares a presenter that loads audit status pages with a refresh flag and fetches an audit red
 * bag. The view receives list pages, completion and errors, plus its own next and error callbacks
 * for the red bag result.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.JiaRedBagModel;
import com.ralbera.banche.model.OrderListResponse;

import java.util.Map;

public interface RedPaperContract {

    interface Presenter extends BasePresenter {

        void loadAuditStatus(boolean isRefresh, Map<String, String> queryBody);

        void loadAuditRedBag(Map<String, String> queryBody);
    }

    interface View extends BaseView {

        void onNext(boolean isRefresh, OrderListResponse orderListResponse);

        void onCompleted();

        void onError(Throwable throwable);

        void onRedNext(JiaRedBagModel jiaRedBagModel);

        void onRedError(Throwable throwable);

    }

}
