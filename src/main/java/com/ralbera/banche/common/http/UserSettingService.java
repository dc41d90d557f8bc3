/*
 * Updates one user attribute per call. Every method form-POSTs to mobile/user/update with a single
 * named field plus the token, so each request carries just that one attribute. Dotted keys such as
 * car.number or detail.bankNo are sent literally as the form field name. Retrofit does no nesting,
 * so the server interprets the dot. Like Service, the methods return rx.Observable and keep no
 * state.
 */
package com.ralbera.banche.common.http;

import com.ralbera.banche.model.BaseModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each method takes the new value as its first argument, whatever that parameter is called.
 * postCarLength alone also sends a v field holding the float version as text, such as 2.1. A null
 * value omits its field, leaving only the token in the body.
 */
public interface UserSettingService {

    /*
    * 修改微信
    */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postMicroMsg(@Field("weixin") String weixin, @Field("token") String token);

    /*
  * 修改公司
  */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postCompany(@Field("company") String company, @Field("token") String token);


    /*
   * 修改阿里名称
   */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postAliPayName(@Field("detail.alipayTruename") String weixin, @Field("token") String token);

    /*
   * 修改阿里账号
   */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postAliPayId(@Field("detail.alipayId") String id, @Field("token") String token);

    /*
   * 修改昵称
   */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postNick(@Field("nickname") String id, @Field("token") String token);

    /*
  * 修改主车牌号
  */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postCarNumber(@Field("car.number") String id, @Field("token") String token);

    /*
     * 修改主车品牌
     */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postCarBrand(@Field("car.brand") String id, @Field("token") String token);

    /*
    * 修改主车载重
    */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postCarLoadWeight(@Field("car.loadWeight") String id, @Field("token") String token);

    /*
     * 修改主车车长
     */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postCarLength(@Field("car.length") String id, @Field("token") String token, @Field("v") float version);

    /*
  * 修改主车车宽
  */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postCarWidth(@Field("car.width") String id, @Field("token") String token);

    /*
    * 修改主车购车日期
    */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postBuyDate(@Field("car.buyDate") String id, @Field("token") String token);

    /*
    * 开户名
    */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postBankMaster(@Field("detail.bankUser") String id, @Field("token") String token);

    /*
  * 修改银行卡号
  */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postBankNo(@Field("detail.bankNo") String id, @Field("token") String token);

    /*
    * 修改开户银行
    */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> postBankName(@Field("detail.bankName") String id, @Field("token") String token);


}
