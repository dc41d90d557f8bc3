/*
 * Declares the Retrofit endpoint that posts a form-encoded token and order number to
 * imchatuser/querychangeuser and parses the reply as OrderMemberBean.
 */
package com.netease.nim.uikit.business.contact.selector.activity;

import com.netease.nim.uikit.business.contact.selector.bean.OrderMemberBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderMemberService {
    @FormUrlEncoded
    @POST("imchatuser/querychangeuser")
    Call<OrderMemberBean> queryMembers(@Field("token") String token, @Field("orderNo") String orderno);
}
