/*
 * Declares one Retrofit GET for the current score, returning an RxJava 2 Observable, not
 * rx.Observable.
 */
package com.ralbera.banche.common.http;

import com.ralbera.banche.ui.order.bean.MyPointsBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface UserService {
    /**
     * 当前积分
     */
    @GET("mobile/user/score")
    Observable<MyPointsBean> mypoints(@QueryMap HashMap<String, String> map);

}
