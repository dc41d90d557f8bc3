/*
 * Groups the MVP interfaces for paged lists of evaluations, driver resources, contacts, car models
 * and messages. Each presenter loads a page through getData with a parameter map and an isRefresh
 * flag, and the flag comes back unchanged in the matching view's onNext. onError or onCompleted
 * ends each load. Contact and message screens get extra presenter calls, delete and makeUpRead,
 * and each carries a list position that is handed back to the view's completion callback.
 */
package com.ralbera.banche.ui.common.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.CarModelListResponse;
import com.ralbera.banche.model.ContactListResponse;
import com.ralbera.banche.model.EvaluationListResponse;
import com.ralbera.banche.model.MessageListModelResponse;
import com.ralbera.banche.model.ResourceListResponse;

import java.util.Map;

/**
 * 司机评价、资源 、通讯录和车型的接口
 */

public interface CommonContract {
    interface Presenter extends BasePresenter {
        void getData(boolean isRefresh, Map<String,String> maps);
    }

    interface View extends BaseView {
        void onError(Throwable e);

        void onCompleted();
    }

    interface ContractPresenter extends  Presenter{
        void delete(long id, int position, String token);
    }

    interface EvaluationView extends View {
        void onNext(boolean isRefresh, EvaluationListResponse response);
    }


    interface DriverResourceView extends View {
        void onNext(boolean isRefresh, ResourceListResponse response);
    }

    interface ContactView extends View {
        void onNext(boolean isRefresh, ContactListResponse response);
        /**
         * ContractListPresenter calls these in order: onDelStart, then onDelNext, then
         * onDelCompleted, or onDelError on failure.
         */
        void onDelStart();
        void onDelNext(BaseModel model);
        void onDelCompleted(int position);
        void onDelError(Throwable e);
    }

    interface CarModelView extends View {
        void onNext(boolean isRefresh, CarModelListResponse response);
    }


    interface  MessagePresenter extends Presenter{
        void makeUpRead(long id, int position, String token);
    }

    interface MessageView extends View {
        void onNext(boolean isRefresh, MessageListModelResponse response);

        void onMarkUpCompleted(int position);

        void onMarkUpNext(int position, BaseModel model);
    }
}
