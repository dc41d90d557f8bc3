/*
 * Declares a presenter that sends a remark with longitude and latitude as strings. The view gets a
 * BaseModel on success, a Throwable on failure, and a separate completion call.
 */
package com.ralbera.banche.ui.order.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.BaseModel;

public interface CheckCarContract {

    interface Presenter extends BasePresenter{

        void queryCodeReceive(String remark, String longitude, String latitude);
    }

    interface View extends BaseView {
        void querySuccess(BaseModel model);
        void queryFail(Throwable throwable);
        void queryCompleted();
    }
}
