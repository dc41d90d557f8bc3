/*
 * Declares a presenter that computes a valuation from a parameter map, queries ads, and posts a
 * desire update. The view has next, completed and error callbacks for the valuation. Ad results
 * arrive as OrderADBean, and the update reports next and completed only.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.order.bean.OrderADBean;

import java.util.Map;

public interface ResourceSubDetailContract {

    interface Presenter extends BasePresenter {

        void computeValuation(Map<String, Object> params);

        /**
         * The parameter is named orderId, while OrderDetailContract's queryOrderAD takes an adType
         * string.
         */
        void queryOrderAD(String orderId);

        void postUpdateDesire(Map<String, Object> params);
    }

    interface View extends BaseView {
        void computeNext(ValuationResponse response);

        void computeCompleted();

        void computeError(Throwable throwable);

        void querySuccess(OrderADBean orderADBean);

        void queryError(Throwable throwable);

        void updateNext(BaseModel model);

        void updateCompleted();
    }

}
