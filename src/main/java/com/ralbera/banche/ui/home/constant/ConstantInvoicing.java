/*
 * Pairs an invoicing view with its presenter. The presenter submits a parameter map, or searches
 * by plate number and customer id. Each call reports back through its own success or error method
 * on the view.
 */
package com.ralbera.banche.ui.home.constant;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.InVoicingBean;
import com.ralbera.banche.model.SearchInVoicingBean;

import java.util.Map;

public interface ConstantInvoicing {
    interface View extends BaseView {
        void submitSuccess(InVoicingBean bean);
        void submitError(Throwable e);
        void searchSuccess(SearchInVoicingBean bean);
        void searchError(Throwable e);
    }

    interface Presenter extends BasePresenter {
        void submitInvoicing(Map<String,Object> param);
        void searchInvoicing(String plateNo,String customerId);
    }
}
