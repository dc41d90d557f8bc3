/*
 * Single access point for the order and resource-seeking network calls. One lazily created
 * instance holds a Service built by RetrofitManager, and every method forwards its arguments to
 * one Service method and returns that Observable untouched. No threading, caching or error
 * handling happens here. The presenters pick the schedulers, subscribe, and keep the Subscription
 * so they can cancel it.
 */
package com.ralbera.banche.ui.order.model;

import com.ralbera.banche.common.http.RetrofitManager;
import com.ralbera.banche.common.http.Service;
import com.ralbera.banche.model.BaseModel;
import com.ralbera.banche.model.EvaluateResponse;
import com.ralbera.banche.model.IMAccountModel;
import com.ralbera.banche.model.InVoicingBean;
import com.ralbera.banche.model.InsuranceBean;
import com.ralbera.banche.model.NewEvaluateResponse;
import com.ralbera.banche.model.OrderListResponse;
import com.ralbera.banche.model.OrderMemberBean;
import com.ralbera.banche.model.OrderResponse;
import com.ralbera.banche.model.ResourceListResponse;
import com.ralbera.banche.model.SearchInVoicingBean;
import com.ralbera.banche.model.ValuationResponse;
import com.ralbera.banche.ui.order.bean.CarImageBean;
import com.ralbera.banche.ui.order.bean.InsureBean;

import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 订单/找资源 model
 */

public class OrdersOrDesireModel {
    private static OrdersOrDesireModel instance;
    private Service mService;

    /**
     * Private, so every caller shares the one Service created here.
     */
    private OrdersOrDesireModel() {
        mService = RetrofitManager.getInstance().create(Service.class);
    }

    /**
     * The first call builds the instance and later calls return it. Every presenter in this
     * document that uses order calls therefore shares one Service.
     */
    public static OrdersOrDesireModel getInstance() {
        if (instance == null) {
            instance = new OrdersOrDesireModel();
        }
        return instance;
    }

    /**
     * 获取找资源列表
     *
     * @param params 参数列表
     * @return 找资源列表数据
     */
    public Observable<ResourceListResponse> getResource(Map params) {
        return mService.getResourceList(params);
    }

    /**
     * 取消找资源
     *
     * @param params 参数列表
     * @return model
     */
    public Observable<BaseModel> cancel(Map<String, String> params) {
        return mService.cancelDesire(params);
    }

    /**
     * 获取订单
     *
     * @param params 订单列表参数
     * @return 订单列表数据
     */
    public Observable<OrderListResponse> getOrder(Map params) {
        return mService.getOrderList(params);
    }

    /**
     * 开关资源
     *
     * @param user_id 用户id
     * @param isOpen  是否是开启
     * @return model
     */
    public Observable<BaseModel> open(long user_id, boolean isOpen, String lineDiff) {
        // lineDiff is forwarded untouched alongside the user id and the open flag.
        return mService.openOrClose(user_id, isOpen, lineDiff);
    }

    /**
     * 更新找资源数据
     *
     * @param updateParams 参数
     * @return commonModel
     */
    public Observable<BaseModel> updateDesire(Map<String, Object> updateParams) {
        return mService.updateResourceInfo(updateParams);
    }

    /**
     * 发票申请提交接口
     *
     * @param map 参数
     * @return 返回网络响应
     */
    public Observable<InVoicingBean> submitInvoicing(Map<String, Object> map) {
        return mService.submitInvoicing(map);
    }

    /**
     * 税号查询接口
     *
     * @param companyName 企业名称
     * @param type        类型
     * @return 返回查询的数据Model
     */
    public Observable<SearchInVoicingBean> searchInvoicing(String companyName, String type) {
        return mService.searchInvoicing(companyName, type);
    }

    /**
     * 订单详情页
     *
     * @param orderid 订单Id
     * @param ordercode 订单编号
     * @return 返回网络响应
     */
    public Observable<OrderResponse> queryDetail(long orderid, String ordercode) {
        return mService.getOrderSubDetail(orderid, ordercode);
    }

    /**
     * 再次提交(重新计算价格)
     *
     * @param map 参数
     * @return 返回网络响应
     */
    public Observable<ValuationResponse> doDistanceValue(Map<String, Object> map) {
        // Despite the method name, this calls the service's price endpoint with the caller's map.
        return mService.getPrice(map);
    }

    /**
     * 取消订单
     *
     * @param map 参数
     * @return 返回网络响应
     */
    public Observable<BaseModel> doCancelOrder(Map<String, Object> map) {
        return mService.cancelOrder(map);
    }

    /**
     * 修改订单
     *
     * @param map 参数
     * @return 返回网络响应
     */
    public Observable<BaseModel> doUpdateOrder(Map<String, Object> map) {
        return mService.updateOrderInfo(map);
    }

    /**
     * 接单的时候
     *
     * @param map 参数
     * @return 返回网络响应
     */
    public Observable<BaseModel> doStart2Receive(Map<String, Object> map) {
        return mService.changeOrder2Receive(map);
    }

    /**
     * 检查订单当前发单人的IM账号
     *
     * @param orderID 订单唯一编号
     */
    public Observable<IMAccountModel> queryIMAccount(String orderID) {
        // Takes the order identifier as a String, unlike queryDetail, which takes a long id plus a
        // code.
        return mService.queryIMAccount(orderID);
    }

    /**
     * 给后台传IM账号
     */
    public Observable<BaseModel> orderConnectIM(Map<String, String> map) {
        return mService.orderConnectIM(map);
    }

    /**
     * 查询订单成员
     */
    public Observable<OrderMemberBean> queryOrderMembers(String orderNo, String type) {
        return mService.queryOrderMembers(orderNo, type);
    }

    /**
     * Returns the same OrderListResponse type as getOrder, but through the service's order-about
     * endpoint and with String-only parameters.
     */
    public Observable<OrderListResponse> getAboutOrder(Map<String, String> map) {
        return mService.getOrderAbout(map);
    }

    /**
     * Used by InsuranceMsgPresenter.queryResourceRate. The caller builds the request body, and the
     * token is passed as a separate argument.
     */
    public Observable<InsuranceBean> queryRate(RequestBody body, String token) {
        return mService.queryRate(body, token);
    }

    /**
     * Sends the caller-built body to the frame-number endpoint and yields a CarImageBean. Called
     * from InsuranceMsgPresenter.queryFrameNumber.
     */
    public Observable<CarImageBean> queryFrameNumber(RequestBody body) {
        return mService.queryFrameNumber(body);
    }

    /**
     * The first argument is forwarded as-is to the service. InsuranceListPresenter supplies it
     * from its vin parameter.
     */
    public Observable<InsureBean> queryInsuranceList(String token, long orderId) {
        return mService.queryInsuranceList(token, orderId);
    }

    /**
     * EvaluatePresenter calls this with its (orderNo, userId, isRate) arguments in that order.
     * They therefore land in orderId, orderNo and payWay here.
     */
    public Observable<EvaluateResponse> queryRateContent(String orderId, String orderNo, int payWay) {
        return mService.queryRateContent(orderId, orderNo, payWay);
    }
    /**
     *储货区提车
     */
    public Observable<BaseModel> queryCodeReceive(String orderNo, String tradingCode, String username) {
        // username is filled from CheckCarlPresenter's phone argument. All three strings go to the
        // service in the order received.
        return mService.queryCodeReceive(orderNo,tradingCode,username);
    }
    /**
     *提交评论
     */
    public Observable<BaseModel> postEvaluateContent(Map<String, String> map) {
        return mService.postEvaluateContent(map);
    }

    /**
     * Unlike queryRateContent, this takes the sub-order id as a long.
     * EvaluatePresenter.getRateContent passes its orderId string in as orderType.
     */
    public Observable<NewEvaluateResponse> getEvaluateContent(String orderType, long orderSubId) {
        return mService.getEvaluateContent(orderType, orderSubId);
    }
}
