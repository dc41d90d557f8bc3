/*
 * Contract for publishing a resource. The presenter computes a fee from a parameter map, publishes
 * with another map, and runs a payment check for a resource id and manager price. The view has
 * callbacks for the fee (computeNext, computeCompleted), for publishing (releaseStart,
 * releaseNext, releaseError, releaseCompleted), and for the check (checkSuccess, checkFail).
 */
package com.ralbera.banche.ui.home.constant;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.NeedPayModel;
import com.ralbera.banche.model.PubNextResourceModel;
import com.ralbera.banche.model.ValuationResponse;

import java.util.Map;

public interface ConstantReleaseSource {

    interface View extends BaseView {

        void computeCompleted();

        void computeNext(ValuationResponse bean);

        //发布中
        void releaseStart();

        void releaseCompleted();

        void releaseNext(PubNextResourceModel model);

        void releaseError(Throwable throwable);

        void checkFail();

        void checkSuccess(NeedPayModel model);
    }

    interface Presenter extends BasePresenter {
        //计算费用
        void computeValuation(Map<String, Object> param);

        //发布请求
        void releaseSource(Map<String, Object> param);

        void doPayCheck(String resourceId, double managerPrice);
    }
}
