package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.InsuranceBean;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.ui.order.bean.CarImageBean;
import com.ralbera.banche.ui.order.bean.InsureBean;

import okhttp3.RequestBody;

/**
 * Holds two presenter and view pairs. The first sends a RequestBody either to a caller-supplied
 * URL or to the frame number query, and queries insurance by order id and type. Its view has
 * separate error callbacks for each kind of query. The second pair loads an insurance list. Its
 * boolean isException parameter has a counterpart in the view's onQueryNext.
 */
public interface InsuranceMsgContract {
    interface Presenter extends BasePresenter{
        /**
         * The endpoint is passed in as url rather than fixed by the contract.
         */
        void queryResourceRate(RequestBody body, String url);
        void queryFrameNumber(RequestBody body);

        void queryInsurance(long orderId, String type);

    }
    interface View extends BaseView{
        void onError(Throwable throwable);

        void onQueryStart();
        void onQueryInsuranceNext(OrderResponse res);
        void onQueryInsuranceError(Throwable throwable);
        /**
         * Frame number results arrive as a CarImageBean, and errors come through their own
         * onQueryFrameError.
         */
        void onQueryFrameNumberNext(CarImageBean carImageBean);
        void onQueryFrameError(Throwable throwable);
        void onNext(InsuranceBean res);
    }
    interface InsurancePresenter extends BasePresenter{
        /**
         * The order id is a String and the insurance id a long.
         */
        void queryInsuranceList(String orderid, long insuranceId, boolean isException);
    }

    interface InsuranceListView extends BaseView{
        void onQueryError(Throwable throwable);
        void onQuerySuccess();
        /**
         * The isException flag mirrors the parameter of queryInsuranceList.
         */
        void onQueryNext(InsureBean res, boolean isException);
    }
}
