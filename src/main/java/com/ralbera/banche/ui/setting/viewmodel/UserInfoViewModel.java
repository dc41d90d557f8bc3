/*
 * Fetches the user info from the server and pushes it into the shared UserInfoLiveData, which
 * every instance of this ViewModel wraps. Screens observe the holder returned by
 * getUserInfoResponseMutableLiveData and call setUserInfoResponseMutableLiveData to refresh it.
 */
package com.ralbera.banche.ui.setting.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.common.http.subscribers.BaseSubscriber;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.model.UserInfoResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoViewModel extends ViewModel {

    private UserInfoLiveData userInfoResponseMutableLiveData;//个人信息

    public UserInfoViewModel() {
        userInfoResponseMutableLiveData = UserInfoLiveData.get();
    }

    public void setUserInfoResponseMutableLiveData(Context context) {
        // The request runs on the io scheduler and is delivered on the main thread, which
        // LiveData.setValue requires. Only onNext is overridden, so errors are left to
        // BaseSubscriber.
        RetrofitManager.getInstance().create(Service.class)
                .getUserInfo(UserPreferences.getInstance(context).getToken(), 1.1F)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfoResponse>(context) {
                               @Override
                               public void onNext(UserInfoResponse userInfoResponse) {
                                   userInfoResponseMutableLiveData.setValue(userInfoResponse);
                               }
                           }
                );
    }



    public UserInfoLiveData getUserInfoResponseMutableLiveData() {
        return userInfoResponseMutableLiveData;
    }
}
