/*
 * Thin data layer that turns each screen's request into a call on the Service interface and
 * returns that Observable without subscribing. The presenters subscribe and also choose the
 * threads. Presenters reach it in two ways. getInstance lazily builds one shared object, while
 * Dagger's @Inject constructor builds a separate one. Both create their Service from
 * RetrofitManager.
 */
package com.ralbera.banche.ui.common.model;

import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.CarModelListResponse;
import com.ralbera.banche.model.ContactListResponse;
import com.ralbera.banche.model.EvaluationListResponse;
import com.ralbera.banche.model.MessageListModelResponse;
import com.ralbera.banche.model.MessageModelResponse;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.UserInfoResponse;
import com.ralbera.banche.model.UserResponse;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class CommonModel {
    /**
     * Shared instance, created on the first getInstance call and then kept in this static field.
     */
    private static CommonModel instance;

    Service mService;
    public static  CommonModel getInstance() {
        if (instance == null) {
            instance = new CommonModel();
        }
        return instance;
    }
    @Inject
    public CommonModel() {
        // Each constructed model builds its own Service from RetrofitManager's instance.
        mService = RetrofitManager.getInstance().create(Service.class);
    }

    public Observable<EvaluationListResponse> getEvaluationList(Map<String, String>  map) {
        return mService.getEvaluation(map);
    }

    public Observable<ResourceListResponse> getDriverResource(Map<String, String> map) {
        return mService.getDriverResource(map);
    }

    public Observable<ContactListResponse> getContact(Map<String, String> map) {
        return mService.getContact(map);
    }

    public Observable<BaseModel> delete(long id, String token) {
        return mService.deleteContact(id,token);
    }

    public Observable<CarModelListResponse> getCarModel(Map<String, String> map) {
        return mService.getCarModel(map);
    }

    public Observable<MessageListModelResponse> getMessage(Map<String, String> map) {
        return mService.getMessage(map);
    }

    public Observable<MessageModelResponse> makeUpRead(long id, String token) {
        // Service takes the message id as text, so the long is converted with Long.toString; for
        // example, 42 becomes "42".
        return mService.markup(Long.toString(id), token);
    }

    public Observable<UserResponse> login(String username,String pwd) {
        return mService.login(username,pwd);
    }

    public Observable<BaseModel> checkAccount(String account) {
        return mService.checkUser(account);
    }

    public Observable<BaseModel> getCode(String mobile) {
        return mService.getCode(mobile);
    }

    public Observable<UserResponse> register(Map<String, String> map) {
        return mService.register(map);
    }

    public Observable<UserInfoResponse> getUserInfo(String token, float version) {
        return mService.getUserInfo(token, version);
    }

    public Observable<BaseModel> updateUserInfo(Map<String, String> map) {
        return mService.updateSomeMsg(map);
    }
}
