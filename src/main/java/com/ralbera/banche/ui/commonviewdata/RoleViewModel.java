/*
 * Keeps a role string in a MutableLiveData, so screens sharing this ViewModel can publish it and
 * observe changes.
 */
package com.ralbera.banche.ui.commonviewdata;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/***
 * 页面数据共享
 */
public class RoleViewModel extends ViewModel {

    public MutableLiveData<String> roleLiveData=new MutableLiveData<>();

    public void setRoleLiveData(String number) {
        // setValue must run on the main thread; use postValue from background threads.
        roleLiveData.setValue(number);

    }
    public MutableLiveData<String> getRoleLiveData() {
        return roleLiveData;
    }

}
