/*
 * Declares a presenter that loads order lists with a refresh flag and a query map, toggles an
 * order open or closed, and loads related orders. The view receives list pages, completion,
 * errors, and the result of a toggle.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.OrderListResponse;

import java.util.Map;

public interface OrderContract {

    interface Presenter extends BasePresenter {
        /**
         * Takes a raw Map, unlike loadAboutOrder, which takes Map<String, String>.
         */
        void loadData(boolean isRefresh, Map map);

        /**
         * Takes a list position together with the order id. onOpen has a position parameter too,
         * so the view can update that one row.
         */
        void openOrClose(int position, long orderId, boolean isOpen,String remark);

        void loadAboutOrder(boolean isRefresh, Map<String, String> map);

    }

    interface View extends BaseView {

        void onNext(boolean isRefresh, OrderListResponse orderListResponse);

        void onCompleted();

        void onError(Throwable throwable);

        void onOpen(int position, BaseModel response, boolean isOpen);
    }

}
