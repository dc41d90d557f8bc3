/*
 * Contract for loading a valuation detail by order id and khh type. The view receives the
 * ValuationResponse, or computeFail with no cause.
 */
package com.ralbera.banche.ui.home.constant;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.ValuationResponse;

public interface ConstantInvoicingDetail {
    interface View extends BaseView {
        void computeNext(ValuationResponse bean);

        void computeFail();
    }

    interface Presenter extends BasePresenter {
        void getDetail(String orderId, String khhType);
    }
}
