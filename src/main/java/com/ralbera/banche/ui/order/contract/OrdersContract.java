/*
 * Declares a presenter that loads resource list pages and cancels an item. The view receives pages
 * with a refresh flag, completion, failure, and a removal by position.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.ResourceListResponse;

import java.util.Map;

public interface OrdersContract {

    interface Presenter extends BasePresenter {

        void loadData(boolean isRefresh, Map queryBody);

        /**
         * The list position is passed in with the request parameters. onRemove takes a position,
         * so the view can drop that row.
         */
        void cancel(int mPosition, Map<String, String> param);

    }

    interface View extends BaseView {

        void onNext(boolean isRefresh, ResourceListResponse orderListResponse);

        void onCompleted();

        void onFail(Throwable throwable);

        void onRemove(int position);
    }

}
