/*
 * Holds the latest user info response in one process-wide LiveData, created on the first call to
 * get(), so every observer and writer shares the same value.
 */
package com.ralbera.banche.ui.setting.viewmodel;

import android.arch.lifecycle.LiveData;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.ralbera.banche.model.UserInfoResponse;

public class UserInfoLiveData extends LiveData<UserInfoResponse> {

    private static UserInfoLiveData mInstance;

    @MainThread
    public static UserInfoLiveData get(){
        if (mInstance==null){
            mInstance=new UserInfoLiveData();
        }
        return mInstance;
    }

    @Override
    protected void setValue(UserInfoResponse value) {
        super.setValue(value);
    }

    @Nullable
    @Override
    public UserInfoResponse getValue() {
        return super.getValue();
    }
}
