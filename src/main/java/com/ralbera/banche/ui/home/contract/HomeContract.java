/*
 * Defines two presenter-view pairs for the home screen. The customer pair loads all resources and
 * ads. The common pair also queries assignments, grabs or locks an item by id, and reads audit
 * status. Resource results carry back the isRefresh flag, so the view can tell which kind of load
 * a result belongs to.
 */
package com.ralbera.banche.ui.home.contract;

import com.ralbera.banche.common.base.BasePresenter;
import com.ralbera.banche.common.base.BaseView;
import com.ralbera.banche.model.AssignedBean;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.HomeADListResponse;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.UserAuditStatusModel;

import java.util.Map;

public interface HomeContract {
    interface CustomerPresenter extends BasePresenter {
        void queryAllResource(boolean isRefresh, Map<String, String> map);

        void queryAd(Map<String, String> map);
    }


    interface CommonPresenter extends BasePresenter {
        void queryResource(boolean isRefresh, Map<String, String> map);

        void queryAd(Map<String, String> map);

        void queryAssigned(String KhhToken);

        /**
         * The argument order differs from doPostLockDesire: token comes first, then id.
         */
        void doQiangDanRequest(String token, long id);

        void doPostLockDesire(long id, String token);

        void getAssigned(Map<String, String> map);

        /**
         * Takes a single string rather than a map, despite the parameter name.
         */
        void queryUserAuditStatus(String map);

    }

    interface CommonView extends BaseView {

        void onNext(boolean isRefresh, ResourceListResponse response);

        void adNext(HomeADListResponse response);

        void queryLoading();

        void onCompleted();

        void onError(Throwable e);

        /**
         * Overloads onError(Throwable); Java picks between the two by the static type of the
         * argument.
         */
        void onError(BaseModel e);

        void onFaild(BaseModel e);

        void onNext(BaseModel response);

        void onSuccess(AssignedBean response);

        /**
         * Carries an id alongside the result so the view can match it to an item.
         */
        void lockNext(BaseModel model, long id);

        void takingCompleted(BaseModel model);

        void takingError(Throwable throwable);

        void queryUserStatusSuccess(UserAuditStatusModel model);

    }


    interface CustomerView extends BaseView {

        void onNext(boolean isRefresh, ResourceListResponse response);

        void adNext(HomeADListResponse response);

        void onCompleted();

        void onError(Throwable e);
    }

}
