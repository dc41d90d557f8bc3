/*
 * Singleton wrapper around the shared Service for the points query. The private constructor makes
 * getInstance the only way to obtain it.
 */
package com.ralbera.banche.ui.order.model;

import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.ui.order.bean.MyPointsBean;

import java.util.Map;

import rx.Observable;

public class MyPointsModel {
    private static MyPointsModel instance;
    private Service mService;

    private MyPointsModel() {
        mService = RetrofitManager.getInstance().create(Service.class);
    }


    public static MyPointsModel getInstance() {
        if (instance == null) {
            instance = new MyPointsModel();
        }
        return instance;
    }

    /**
     * The raw Map goes straight to the service, so key names and value types are whatever the
     * caller put in. MyPointsPresenter passes a HashMap of strings.
     */
    public Observable<MyPointsBean> getOrder(Map map) {

        return mService.mypoints(map);
    }
}
