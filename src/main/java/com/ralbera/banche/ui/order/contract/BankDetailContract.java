/*
 * Declares a view and presenter pair for a bank detail screen. The presenter's queryDetail takes a
 * refresh flag and a parameter map, and queryDriver takes an order id. Results come back as model
 * objects. Errors reach the view as message strings rather than Throwables.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.ui.home.model.BankDetailModel;
import com.ralbera.banche.ui.home.model.DriverModel;

import java.util.Map;

public interface BankDetailContract {

    interface BankDetailView extends BaseView {

        /**
         * Carries an isRefresh flag of the same name as the one passed to queryDetail.
         */
        void queryDetailSuccess(boolean isRefresh, BankDetailModel model);

        void queryDetailError(String message);

        void queryDriverSuccess(DriverModel model);

        void queryDriverError(String message);

    }

    interface BankDetailPresenter extends BasePresenter {


        void queryDetail(boolean isRefresh, Map<String, Object> params);


        void queryDriver(String orderId);
    }

}
