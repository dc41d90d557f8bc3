/*
 * Declares a presenter with four evaluation requests: get, post, and two query variants. Each
 * request has its own next, completed and error callbacks on the view. The orderId is a long in
 * getRateContent but a String in queryRateContent. The second query variant takes a resourceId.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.EvaluateResponse;
import com.ralbera.banche.model.NewEvaluateResponse;

import java.util.Map;

public interface Evaluatecontract {

    interface Presenter extends BasePresenter{

        void getRateContent(String remark, long orderId);

        void postEvaluateContent(Map<String, String> map);

        /**
         * The view's queryNext callback declares an int type of the same name as this parameter.
         */
        void queryRateContent(String remark, String orderId, int type);

        /**
         * Has its own callback set, queryNext2, queryCompleted2 and queryError2, so its results
         * stay apart from queryRateContent's.
         */
        void queryRateContent2(String remark, String resourceId, int type);
    }

    interface View extends BaseView {
        void getNext(NewEvaluateResponse response);

        void getCompleted();

        void getError(Throwable throwable);

        void postNext(BaseModel response);

        void postComplete();

        void postError(Throwable error);

        void queryNext(EvaluateResponse response, int type);

        void queryCompleted();

        void queryError(Throwable throwable);

        void queryNext2(EvaluateResponse response, int type);

        void queryCompleted2();

        void queryError2(Throwable throwable);
    }
}
