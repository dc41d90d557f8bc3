/*
 * Declares the app's HTTP API as a Retrofit interface. Each method's annotations give the HTTP
 * verb, a path resolved against the Retrofit base URL, and how each argument is sent: as a query,
 * form field, path segment, multipart part or raw body. Every method returns an RxJava 1
 * rx.Observable of a response model, so the Retrofit instance that builds this interface needs an
 * RxJava 1 call adapter and a converter for those models. No state is kept here, and most calls
 * take an explicit token argument that the caller must pass on each call. Two paths,
 * mobile/rate/order and mobile/order, are each declared for both GET and POST, so the verb alone
 * selects the operation.
 */
package com.ralbera.banche.common.http;

import com.ralbera.banche.model.AssignedBean;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.CarModelListResponse;
import com.ralbera.banche.model.ContactListResponse;
import com.ralbera.banche.model.DepositRecordListResponse;
import com.ralbera.banche.model.EvaluateResponse;
import com.ralbera.banche.model.EvaluationListResponse;
import com.ralbera.banche.model.ExtensionCodeResponse;
import com.ralbera.banche.model.GoalModel;
import com.ralbera.banche.model.HomeADListResponse;
import com.ralbera.banche.model.IMAccountModel;
import com.ralbera.banche.model.InVoicingBean;
import com.ralbera.banche.model.InsuranceBean;
import com.ralbera.banche.model.JiaRedBagModel;
import com.ralbera.banche.model.KaiResponse;
import com.ralbera.banche.model.MessageListModelResponse;
import com.ralbera.banche.model.MessageModelResponse;
import com.ralbera.banche.model.NeedPayModel;
import com.ralbera.banche.model.NewEvaluateResponse;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.OrderMemberBean;
import com.ralbera.banche.model.OrderPrePayModel;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.OrderTrackListResponse;
import com.ralbera.banche.model.PayModel;
import com.ralbera.banche.model.PubNextResourceModel;
import com.ralbera.banche.model.RecommendedResponse;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.SearchInVoicingBean;
import com.ralbera.banche.model.ServiceListResponse;
import com.ralbera.banche.model.UnReadModel;
import com.ralbera.banche.model.UserAuditStatusModel;
import com.ralbera.banche.model.UserDepositModel;
import com.ralbera.banche.model.UserInfoResourceResponse;
import com.ralbera.banche.model.UserInfoResponse;
import com.ralbera.banche.model.UserResponse;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.model.WXPayResponse;
import com.ralbera.banche.ui.home.model.BankDetailModel;
import com.ralbera.banche.ui.home.model.BankInfoModel;
import com.ralbera.banche.ui.home.model.DriverModel;
import com.ralbera.banche.ui.home.model.WalletInfoModel;
import com.ralbera.banche.ui.order.bean.CarImageBean;
import com.ralbera.banche.ui.order.bean.InsureBean;
import com.ralbera.banche.ui.order.bean.MyPointsBean;
import com.ralbera.banche.ui.order.bean.OrderADBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface Service {


    /**
     * Fetches car types. The map becomes the query string entry by entry, in the map's iteration
     * order, and an empty map sends the bare path with no query at all.
     */
    @GET("mobile/user/getCarType")
    Observable<CarModelListResponse> getCarModel(@QueryMap Map<String, String> map);

    /**
     * 用户登录
     */
    @GET("mobile/login")
    Observable<UserResponse> login(@Query("username") String username, @Query("password") String password);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("mobile/register")
    Observable<UserResponse> register(@FieldMap Map<String, String> map);

    /**
     * 获取验证码
     */
    @GET("mobile/verficationCode")
    Observable<BaseModel> getCode(@Query("mobile") String phone);

    /**
     * 开机图
     */
    @FormUrlEncoded
    @POST("galleryquery/getImages")
    Observable<KaiResponse> load(@FieldMap Map<String, String> map);

    /**
     * 获取推广码
     */
    @FormUrlEncoded
    @POST("mobile/user/getExtensionCode")
    Observable<ExtensionCodeResponse> getExtensionCode(@Field("token") String token);

    /**
     * 联系客服
     */
    @GET("mobile/user/cs")
    Observable<ServiceListResponse> getCsList(@Query("token") String token);

    /**
     * 获取用户信息
     */
    @GET("mobile/user/getInfo")
    Observable<UserInfoResponse> getUserInfo(@Query("token") String token, @Query("v") float v);


    /**
     * 分享悬赏金
     */
    @FormUrlEncoded
    @POST("mobile/user/getRecommendedInformation")
    Observable<RecommendedResponse> getAward(@Field("token") String token);

    /**
     * 获取用户部分信息
     */
    @GET("mobile/user/{userId}")
    Observable<UserInfoResourceResponse> getUserPartInfo(@Path("userId") long userId, @Query("token") String token);

    /**
     * Lists desires from the driver listing, with the whole query taken from the map. getResource
     * declares the same endpoint with a leading slash, so the two reach the same URL only while
     * the base URL has no path of its own. With a base URL that ends in a path prefix, this method
     * keeps that prefix and getResource drops it.
     */
    @GET("mobile/desire/driver")
    Observable<ResourceListResponse> getHomeResource(@QueryMap Map<String, String> map);

    /**
     * Queries the all listing the same map-driven way as getHomeResource. This method adds no
     * parameters of its own, so any key the server requires, including a token, must already be in
     * the map. A missing key only shows up in the server's response.
     */
    @GET("mobile/desire/all")
    Observable<ResourceListResponse> getHomeAllResource(@QueryMap Map<String, String> map);


    /**
     * 司机列
     */
    @GET("mobile/resource")
    Observable<ResourceListResponse> getDriverResource(@QueryMap Map<String, String> map);

    /**
     * 到达目的地
     */
    @GET("mobile/order/findOrderToLonToLat/{orderId}")
    Observable<GoalModel> getDriverGoal(@Path("orderId") long orderId, @Query("token") String token);

    /**
     * 获取评价
     */
    @GET("mobile/rate/order")
    Observable<NewEvaluateResponse> getEvaluateContent(@Query("token") String token, @Query("orderId") long orderId);

    /**
     * 提交评价
     */
    @FormUrlEncoded
    @POST("mobile/rate/order")
    Observable<BaseModel> postEvaluateContent(@FieldMap Map<String, String> map);

    /**
     * 获取评价列表
     */
    @GET("mobile/rate")
    Observable<EvaluationListResponse> getEvaluation(@QueryMap Map<String, String> map);

    /**
     * 获取评价星级内容
     */
    @FormUrlEncoded
    @POST("mobile/rate/starContent")
    Observable<EvaluateResponse> queryRateContent(@Field("token") String token, @Field("rateFor") String rateFor,
                                                  @Field("isRate") int isRate);


    /**
     * 获取资源详情
     */
    @GET("/mobile/desire/driver")
    Observable<ResourceListResponse> getResource(@QueryMap Map<String, String> map);

    /**
     * 更新资源详情
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("mobile/desire/update")
    Observable<BaseModel> updateResourceInfo(@FieldMap Map<String, Object> map);

    /**
     * 更新订单详情
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("mobile/order/update")
    Observable<BaseModel> updateOrderInfo(@FieldMap Map<String, Object> map);

    /**
     * 按地址更新订单或资源详情
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST
    Observable<BaseModel> updateOrderOrResourceInfo(@Url String url, @FieldMap Map<String, Object> map);

    /**
     * 获取估价
     */
    @GET("mobile/desire/valuation")
    Observable<ValuationResponse> getPrice(@QueryMap Map<String, Object> map);

    /**
     * 获取资源发票信息
     */
    @POST("/mobile/invoiceInformation/findDesireInvoiceInformation")
    Observable<ValuationResponse> getDetail(@Query("token") String token, @Query("desireId") String desireId);

    /**
     * 发布资源
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("mobile/desire/issue_v2")
    Observable<PubNextResourceModel> releaseSource(@FieldMap Map<String, Object> map);

    /**
     * 获取资源列表
     */
    @GET("mobile/desire")
    Observable<ResourceListResponse> getResourceList(@QueryMap Map<String, String> map);

    /**
     * 获取订单列表
     */
    @GET("mobile/order")
    Observable<OrderListResponse> getOrderList(@QueryMap Map<String, String> map);

    /**
     * 获取关联货源
     */
    @GET("mobile/order/relationlist")
    Observable<OrderListResponse> getOrderAbout(@QueryMap Map<String, String> map);


    /**
     * 获取单个订单详情
     */
    @GET("mobile/order/{orderId}")
    Observable<OrderResponse> getOrderSubDetail(@Path("orderId") long orderId, @Query("token") String token);

    /**
     * 隐私显示开关
     */
    @FormUrlEncoded
    @POST("mobile/order/hidePrivacy")
    Observable<BaseModel> openOrClose(@Field("id") long id, @Field("val") boolean val, @Field("token") String token);

    /**
     * 取消求购
     */
    @FormUrlEncoded
    @POST("mobile/desire/cancel")
    Observable<BaseModel> cancelDesire(@FieldMap Map<String, String> map);


    /**
     * 取消订单
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("mobile/order/cancel")
    Observable<BaseModel> cancelOrder(@FieldMap Map<String, Object> map);

    /**
     * 延期
     */
    @GET("mobile/desire/expiringList")
    Observable<OrderListResponse> queryExpiringList(@QueryMap Map<String, String> map);


    /**
     * 锁定
     */
    @FormUrlEncoded
    @POST("mobile/desire/lock")
    Observable<BaseModel> lockDesire(@Field("desireId") long desireId, @Field("token") String token);


    /**
     * 修改订单为确认送达
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("mobile/order/received")
    Observable<BaseModel> changeOrder2Receive(@FieldMap Map<String, Object> map);

    /**
     * 广告统计
     */
    @FormUrlEncoded
    @POST("mobile/advertis/click")
    Observable<BaseModel> submitClickNum(@Field("url") String url);

    /**
     * 消息列表
     */
    @GET("mobile/message")
    Observable<MessageListModelResponse> getMessage(@QueryMap Map<String, String> map);

    /**
     * 忘记密码
     */
    @GET("mobile/resetPwd")
    Observable<BaseModel> resetPwd(@Query("mobile") String phone);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("mobile/account/updatePwd")
    Observable<BaseModel> submitPwd(@Field("token") String token, @Field("verificationCode") String verificationCode, @Field("password") String pwd);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("mobile/user/modifyPwd")
    Observable<BaseModel> doModifyPwd(@Field("token") String token, @Field("oldPwd") String oldPwd, @Field("newPwd") String pwd);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("mobile/user/update")
    Observable<BaseModel> updateSomeMsg(@FieldMap Map<String, String> map);


    /**
     * Multipart counterpart of updateSomeMsg. It posts to the same mobile/user/update path, but as
     * multipart/form-data so that a file can be sent with it. The caller must wrap the token in a
     * RequestBody, which goes out as a part named token. The file part has no name in its
     * annotation, so the caller must build the MultipartBody.Part with its own form name and
     * filename, for example through MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST("mobile/user/update")
    Observable<BaseModel> doFileUpload(@Part("token") RequestBody token, @Part MultipartBody.Part file);

    /**
     * 绑定上家
     */

    @GET("mobile/existUserCheck")
    Observable<BaseModel> checkUser(@Query("username") String mobile);


    /**
     * 反馈
     */
    @FormUrlEncoded
    @POST("mobile/feedback")
    Observable<BaseModel> doFeedback(@Field("token") String token, @Field("content") String content);

    /**
     * 已读 未读
     */
    @GET("mobile/message/unread")
    Observable<UnReadModel> getUnReadMsg(@Query("token") String token);

    /**
     * 已读
     */

    @FormUrlEncoded
    @POST("mobile/message/{id}")
    Observable<MessageModelResponse> markup(@Path("id") String id, @Field("token") String token);

    /**
     * 消息协议
     */
    @FormUrlEncoded
    @POST("mobile/user/updateConsentClause")
    Observable<BaseModel> agreeRule(@Field("token") String token);


    /**
     * 提交审核信息
     */
    @FormUrlEncoded
    @POST("mobile/user/getSubmissionOfAudit")
    Observable<BaseModel> uploadAudit(@Field("token") String token);

    /**
     * 抢单
     */
    @FormUrlEncoded
    @POST("mobile/order")
    Observable<BaseModel> grabASingle(@Field("token") String token, @Field("desireId") long desireId);

    /**
     * 获取余额
     */
    @GET("mobile/account/deposit")
    Observable<UserDepositModel> getDeposit(@Query("token") String token);

    /**
     * 获取支付信息
     */
    @FormUrlEncoded
    @POST("mobile/alipay/sign")
    Observable<PayModel> queryPayInfo(@Field("token") String token, @Field("totalFee") float totalFee,
                                      @Field("deviceInfo") String deviceInfo, @Field("outTradeNo") String randomNum, @Field("payFor") String remark);

    /**
     * 资金明细
     */
    @GET("mobile/account/history")
    Observable<DepositRecordListResponse> getHistory(@QueryMap Map<String, String> map);

    /**
     * 验证码签收
     */
    @FormUrlEncoded
    @POST("mobile/order/codeReceive")
    Observable<BaseModel> queryCodeReceive(@Field("token") String token, @Field("id") String id,
                                           @Field("vcode") String vcode);

    /**
     * 确认保险记录
     */
    @FormUrlEncoded
    @POST("mobile/order/policyRecord")
    Observable<InsureBean> queryInsuranceList(@Field("token") String token, @Field("orderId") long orderId);

    /**
     * 确认保险
     */

    @POST
    Observable<InsuranceBean> queryRate(@Body RequestBody body, @Url String url);

    /**
     * 指派提醒点击
     */

    @POST("mobile/desire/assignRemindClick")
    Observable<BaseModel> assignRemindClick(@QueryMap Map<String, String> map);

    @GET("mobile/desire/assigned")
    Observable<AssignedBean> queryAssigned(@Query("token") String token);

    /**
     * 查询余额明细
     */
    @GET("mobile/account/walletItem")
    Observable<BankDetailModel> queryBankDetail(@QueryMap Map<String, Object> map);

    /**
     * 支付检查
     */
    @GET("mobile/desire/payCheck")
    Observable<NeedPayModel> payCheck(@Query("token") String token, @Query("freight") double freight);

    /**
     * 订单预支付
     */
    @GET("mobile/order/prePay")
    Observable<OrderPrePayModel> getOrderPrePay(@Query("orderId") long orderId, @Query("token") String token);

    /**
     * 联系人列表
     */
    @GET("mobile/desireContact/list")
    Observable<ContactListResponse> getContact(@QueryMap Map<String, String> map);

    /**
     * 保存联系人
     */
    @FormUrlEncoded
    @POST("mobile/desireContact/save")
    Observable<BaseModel> saveContact(@FieldMap Map<String, Object> map);

    /**
     * 删除联系人
     */
    @FormUrlEncoded
    @POST("mobile/desireContact/delete")
    Observable<BaseModel> deleteContact(@Field("id") long id, @Field("token") String token);


    /**
     * 查询IM账号
     */
    @FormUrlEncoded
    @POST("imchatuser/queryuser")
    Observable<IMAccountModel> queryIMAccount(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("im/user/getOrderUserListByOrderNo")
    Observable<OrderMemberBean> queryOrderMembers(@Field("token") String token, @Field("orderNo") String orderNo);

    /**
     * Posts the whole map as form fields, and the interface names no key, so the caller supplies
     * every field the server expects. Entries are written in the map's iteration order. A null
     * value makes Retrofit throw an IllegalArgumentException before any request is sent.
     */
    @FormUrlEncoded
    @POST("imchatorder/refRoomIdAndOrderNo")
    Observable<BaseModel> orderConnectIM(@FieldMap Map<String, String> map);


    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("mobile/account/withdraw")
    Observable<BaseModel> queryWithdrawal(@Field("token") String token, @Field("amount") String amount, @Field("password") String pwd, @Field("payWay") String payWay);

    /**
     * 查询绑定银行卡信息
     */
    @GET("mobile/account/bankcard/info")
    Observable<BankInfoModel> queryBankInfo(@Query("token") String token);

    /**
     * 查询支付宝绑定信息
     */
    @GET("mobile/account/alipayaccount/info")
    Observable<BankInfoModel> queryALiInfo(@Query("token") String token);

    /**
     * 查询钱包信息
     */
    @GET("mobile/account/wallet")
    Observable<WalletInfoModel> queryWalletInfo(@Query("token") String token);

    /**
     * 首页广告
     */
    @GET("mobile/advertis/advertisList")
    Observable<HomeADListResponse> getAd(@QueryMap Map<String, String> map);

    /**
     * 订单详情广告
     */
    @GET("mobile/advertis/queryTwo")
    Observable<OrderADBean> getAd2(@Query("token") String token);

    /**
     * 当前积分
     */
    @GET("mobile/user/score")
    Observable<MyPointsBean> mypoints(@QueryMap Map<String, String> map);

    /**
     * 订单轨迹点
     */
    @GET("mobile/location/order/{orderId}")
    Observable<OrderTrackListResponse> queryLocationPoints(@Path("orderId") long orderId, @Query("token") String token);

    /**
     * 微信统一下单
     */
    @FormUrlEncoded
    @POST("mobile/wxpay/unifiedOrder")
    Observable<WXPayResponse> postWXRequest(@Field("totalFee") double totalFee, @Field("outTradeNo") String outTradeNo, @Field("payFor") String payFor, @Field("token") String token);


    /**
     * 我的司机
     */
    @GET("mobile/account/driverList")
    Observable<DriverModel> queryDriver(@Query("token") String token);

    /**
     * 识别车架号
     */
    @POST("mobile/desire/getImageText")
    Observable<CarImageBean> queryFrameNumber(@Body RequestBody body);

    /**
     * 红包提醒
     */
    @POST("mobile/desire/remindClick")
    Observable<JiaRedBagModel> queryRedBag(@QueryMap Map<String, String> map);

    /**
     * 查询用户审核状态
     */
    @GET("mobile/user/auditStatus")
    Observable<UserAuditStatusModel> queryUserAuditStatus(@Query("token") String token);

    /**
     * 企业名称搜索
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("mobile/invoiceInformation/findByUserAndNameInvoiceInformation")
    Observable<SearchInVoicingBean> searchInvoicing(@Field("token") String token, @Field("name") String name);

    /**
     * 发票提交
     */
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("mobile/invoiceInformation/submitApplication")
    Observable<InVoicingBean> submitInvoicing(@FieldMap Map<String, Object> map);


}
