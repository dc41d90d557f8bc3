/*
 * Builds the form parameters for each server call and hands them, with the caller's url and JSON
 * response handler, to HttpHelper.doGet or HttpHelper.doPost. Every method is static and void, so
 * the caller gets the outcome only through the handler it passes in. Some methods forward a
 * RequestParams the caller already built. Others assemble one from typed arguments, add fixed
 * values such as clientType or deviceName, or read the token or IMEI from application-wide
 * helpers. The two methods that attach files themselves stop before any request and fail the
 * handler when a file is missing.
 */
package com.ralbera.banche.common.request;

import android.text.TextUtils;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.PackageUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Has no fields and keeps no state. Each method builds a fresh RequestParams unless the caller
 * supplies one, and a supplied one is sent as given, except in doGetunPutResource, which adds to
 * it.
 */
public class RequestApi {

    /**
     * 密码修改
     */
    public static void doModifyPwd(String url, String oldPwd, String newPwd, JsonHttpResponseHandler handler) {
        // Both passwords are posted as given. No check for empty or equal values is made here.
        RequestParams params = new RequestParams();
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        HttpHelper.doPost(url, params, handler);
    }

    /**
     * Posts the feedback text as its single content field.
     */
    public static void doFeedback(String url, String content,JsonHttpResponseHandler handler){
        RequestParams params=new RequestParams();
        params.put("content",content);
        HttpHelper.doPost(url,params,handler);
    }

    public static void doAppVersion(String url, String version, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // clientType is fixed to Android, so the version check is always made for this platform.
        // version is the caller's version string, sent as a GET query value.
        params.put("clientType", "Android");
        params.put("version", version);
        HttpHelper.doGet(url, params, handler);
    }

    /*
     *获取用户自身信息
     */
    public static void doGetUserInfo(String url, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The only parameter is a fixed v of 1.1. No user id is put in the query.
        params.put("v", "1.1");
        HttpHelper.doGet(url, params, handler);
    }

    /*
     *发布货源 避免重复提交
     */
    public static void doPubResource(String url, RequestParams params, JsonHttpResponseHandler handler) {
        // Forwards the caller's params untouched. Nothing here stops a repeated call from posting
        // the same resource twice.
        HttpHelper.doPost(url, params, handler);
    }

    /*
   *修改货源 避免重复提交
   */
    public static void doUpdatePubResource(String url, RequestParams params, JsonHttpResponseHandler handler) {
        // Same pass-through as doPubResource. The two differ only by the url the caller supplies.
        HttpHelper.doPost(url, params, handler);
    }

    public static void doUpdateOrderDetail(String url, RequestParams params, JsonHttpResponseHandler handler) {
        // Posts the caller-built order fields unchanged.
        HttpHelper.doPost(url, params, handler);
    }

    /*
      修改备注详情
     */
    public static void doUpdateRemark(String url, RequestParams params, JsonHttpResponseHandler handler) {
        HttpHelper.doPost(url, params, handler);
    }
    /*
    *获取货源列表
     */
    public static void doGetPutResource(String url, RequestParams params, JsonHttpResponseHandler handler) {
        // Sends a GET with whatever query fields the caller put in params. Paging and filters are
        // decided entirely by the caller.
        HttpHelper.doGet(url, params, handler);
    }

    public static void doGetunPutResource(String url, String status, RequestParams params, JsonHttpResponseHandler handler) {
        // status is written into the caller's own params object, not a copy. A params instance
        // reused for a later call still carries this status.
        params.put("status", status);
        HttpHelper.doGet(url, params, handler);
    }

    /**
     * 首页获取公共货源
     */
    public static void doGetHomeResource(String url, RequestParams params, JsonHttpResponseHandler handler) {
        HttpHelper.doGet(url, params, handler);
    }

    /**
     * 上传用户信息
     */
    public static void doUserUpdate(String url, String k, String v, JsonHttpResponseHandler responseHandler) {
        // Sends exactly one field whose name k is chosen by the caller. For example, k = city and
        // v = Xi'an posts city=Xi'an. Updating two fields takes two calls.
        RequestParams params = new RequestParams();
        params.put(k, v);
        HttpHelper.doPost(url, params, responseHandler);
    }

    /**
     * 文件上传
     * 参数 requestParams
     */
    public static void doFileUpload(String url, RequestParams requestParams, JsonHttpResponseHandler responseHandler) {
        // The caller must already have put the File entries into requestParams, so any
        // FileNotFoundException is raised at the caller and not turned into a handler failure as
        // in doIDcardUpload.
        HttpHelper.doPost(url, requestParams, responseHandler);
    }

    /**
     * 身份证图片上传
     * 参数 正面和背面图片路径
     */
    public static void doIDcardUpload(String url, String idCardFront, String idCardBack, JsonHttpResponseHandler responseHandler) {
        // Both images go into one multipart POST under idCardFront and idCardBack. If either path
        // cannot be opened, neither image is sent.
        RequestParams params = new RequestParams();
        try {
            // RequestParams throws FileNotFoundException for a path that does not exist. When that
            // happens the handler is told of the failure and nothing is posted.
            params.put("idCardFront", new File(idCardFront));
            params.put("idCardBack", new File(idCardBack));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Status 0 with null headers and body is not an HTTP status, which lets the failure
            // callback tell this local error apart from a server response.
            responseHandler.sendFailureMessage(0, null, null, e);
            // Returning here keeps a half-filled params from being posted. If the front image was
            // added but the back path failed, nothing goes out.
            return;
        }
        HttpHelper.doPost(url, params, responseHandler);
    }


    /**
     * 客户评价
     * 参数 orderId  rate
     */
    public static void doEvaluationCustomer(String url, long orderId, int rate, JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // rate is sent under the key star, the same key doOrderEvaluation uses. orderId goes as a
        // long.
        params.put("orderId", orderId);
        params.put("star", rate);
        HttpHelper.doPost(url, params, responseHandler);
    }

    /**
     * 司机订单成功（装货，卸货）
     * 参数 orderId
     */
    public static void doOrderSuccess(String url, long orderId, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // The token is read from UserPreferences for the application instance rather than passed
        // in, so this call sends whatever token is stored at the moment it runs. The other
        // token-bearing methods take the token as an argument.
        params.put("token", UserPreferences.getInstance(BancheApplication.getInstance()).getToken());

        HttpHelper.doPost(url, params, handler);
    }

    /**
     * 取消订单
     * @param orderId
     * @param assignTo
     * @param handler
     */
    public static void doOrderCancel(String url, long orderId, String assignTo, String desireStatus, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // assignTo is left out when null or empty (TextUtils.isEmpty), so the form carries no
        // assignTo field rather than an empty one. desireStatus is always added.
        if (!TextUtils.isEmpty(assignTo)) {
            params.put("assignTo", assignTo);
        }
        params.put("desireStatus", desireStatus);
        HttpHelper.doPost(url, params, handler);
    }

    //百度token
    public static void doBaiduUserBind(String url, String token, String channelId, String baiduUserId,
                                       String deviceId, String deviceType, JsonHttpResponseHandler handler) {
        // All push-binding values are sent as given with no empty check, unlike doOrderCancel and
        // doLocation, which drop an empty optional field.
        RequestParams params = new RequestParams();

        params.put("token", token);

        params.put("channelId", channelId);
        params.put("baiduUserId", baiduUserId);
        params.put("deviceId", deviceId);
        //设备类型   0 Android
        //1 IOS
        params.put("deviceName", "Android");
        // Unlike deviceName, which is fixed just above, deviceType is passed through as the
        // caller's string.
        params.put("deviceType", deviceType);
        HttpHelper.doPost(url, params, handler);
    }


 /***********************货主专用***********************/

    /**
     * 版本更新
     */
    public static void doGetBaiduDataFromWeb(String url, JsonHttpResponseHandler responseHandler) {
        // Sends a GET with an empty RequestParams, so the url alone decides what comes back.
        HttpHelper.doGet(url, new RequestParams(), responseHandler);
    }

    /**
     * 支付调起
     *
     * @param orderId
     * @param passName
     * @param handler
     */
    public static void doOrderSuccess(String url, long orderId, String passName, JsonHttpResponseHandler handler) {
        // This overload differs from the first doOrderSuccess only by its String argument, which
        // is sent under the deviceId key. Java picks the overload by the argument list, so leaving
        // out passName calls the token-bearing version instead.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("deviceId", passName);
        HttpHelper.doPost(url, params, handler);
    }

    /**
     * 定位
     */
    public static void doLocation(String url, double longitude, double latitude, String address, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // Coordinates go as doubles, longitude under lon. address is optional and is dropped when
        // null or empty.
        params.put("lon", longitude);
        params.put("lat", latitude);
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        HttpHelper.doPost(url, params, handler);
    }

    /**
     * totalFee is put as a double. The device field is filled from PackageUtils.getIMEI for the
     * application instance, so callers do not supply it.
     */
    public static void doWXpay(String url, double totalFee, String outTradeNo, String payFor, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("totalFee", totalFee);//消费总额
        params.put("outTradeNo", outTradeNo);//订单号
        params.put("payFor", payFor); //保证金RechargeDeposit
        params.put("deviceInfo", PackageUtils.getIMEI(BancheApplication.getInstance()));//设备id
        HttpHelper.doPost(url, params, handler);
    }

    /**
     * 发布货源里获取附近车辆
     *
     * @param lat
     * @param lon
     * @param handler
     */
    public static void doNearbyDriverNum(String url, double lat, double lon, JsonHttpResponseHandler handler) {
        // Takes lat before lon, the reverse of doLocation's argument order, and sends both as GET
        // query values.
        RequestParams params = new RequestParams();
        params.put("lat", lat);
        params.put("lon", lon);
        HttpHelper.doGet(url, params, handler);
    }

    /**
     * 客户端估价接口  1 按货源id
     *
     * @param distance     起点到终点的距离
     * @param fromProvince 起点所在的省
     * @param fromCity     起点所在的城市
     * @param toProvince   终点所在的省
     * @param toCity       终点所在的城市
     * @param desireId     货源id
     */
    public static void doDistanceValuation1(String url, double distance, String fromProvince, String fromCity, String toProvince, String toCity, long desireId, JsonHttpResponseHandler handler) {
        // Valuation query, variant 1: the route fields plus desireId. Variant 2 swaps desireId for
        // orderId, and the two doDistanceValuation overloads send the route without an id, or
        // distance alone.
        RequestParams params = new RequestParams();
        params.put("distance", distance);
        params.put("fromProvince", fromProvince);
        params.put("fromCity", fromCity);
        params.put("toProvince", toProvince);
        params.put("toCity", toCity);
        params.put("desireId", desireId);
        HttpHelper.doGet(url, params, handler);
    }

    //2 单号
    public static void doDistanceValuation2(String url, double distance, String fromProvince, String fromCity, String toProvince, String toCity, long orderId, JsonHttpResponseHandler handler) {
        // Same route fields as doDistanceValuation1, keyed by orderId instead of desireId.
        RequestParams params = new RequestParams();
        params.put("distance", distance);
        params.put("fromProvince", fromProvince);
        params.put("fromCity", fromCity);
        params.put("toProvince", toProvince);
        params.put("toCity", toCity);
        params.put("orderId", orderId);
        HttpHelper.doGet(url, params, handler);
    }

    public static void doDistanceValuation(String url, double distance, JsonHttpResponseHandler handler) {
        // Smallest valuation query, distance only. For example, a distance of 12.5 becomes
        // distance=12.5 in the query.
        RequestParams params = new RequestParams();
        params.put("distance", distance);
        HttpHelper.doGet(url, params, handler);
    }

    //3 无修改
    public static void doDistanceValuation(String url, double distance, String fromProvince, String fromCity, String toProvince, String toCity, JsonHttpResponseHandler handler) {
        // Route without an id. Java selects this overload over the distance-only one when the four
        // place strings are passed.
        RequestParams params = new RequestParams();
        params.put("distance", distance);
        params.put("fromProvince", fromProvince);
        params.put("fromCity", fromCity);
        params.put("toProvince", toProvince);
        params.put("toCity", toCity);
        HttpHelper.doGet(url, params, handler);
    }

    /**
     * 获取用户司机数据
     *
     * @param userId
     * @param handler
     */
    public static void doDriverByUserId(String url, long userId, JsonHttpResponseHandler handler) {
        // userId is sent as a query value here. RequestUrlDef also offers a path with a %d slot
        // for a user id, so the form the server sees depends on the url the caller passes.
        RequestParams params = new RequestParams();
        params.put("userId", userId);

        HttpHelper.doGet(url, params, handler);
    }

    /**
     * 订单管理
     * 参数 RequestParams   status / currentPage    pageSize
     */
    public static void doGetCsList(String url, RequestParams requestParams, JsonHttpResponseHandler responseHandler) {
        // Paging and status live entirely in the caller's params. This method adds nothing.
        HttpHelper.doGet(url, requestParams, responseHandler);
    }

    /**
     * 消息管理
     * 未读消息
     */
    public static void doGetUnread(String url, String token, JsonHttpResponseHandler responseHandler) {
        // The token is passed explicitly and sent as a GET query value, while doReadMessage posts
        // the same field.
        RequestParams params = new RequestParams();
        params.put("token", token);
        HttpHelper.doGet(url, params, responseHandler);
    }


    /**
     * 消息管理
     * 已读标记
     */
    public static void doReadMessage(String url, String token, JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("token", token);
        HttpHelper.doPost(url, params, responseHandler);
    }

    //预支付订单

    public static void doGetOrderPrepay(String url, long orderId, JsonHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // orderId is sent as a GET query value, so the prepay data is fetched, not posted.
        params.put("orderId", orderId);
        HttpHelper.doGet(url, params, responseHandler);
    }

    /**
     * 退出登录
     */
    public static void doExit(String url, String token, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // Posts only the token passed in. Nothing stored locally is cleared by this method.
        params.put("token", token);
        HttpHelper.doPost(url, params, handler);
    }

    /**
     * 订单投诉
     *
     * @param orderId
     * @param content
     * @param handler
     */
    public static void doOrderComplaint(String url, long orderId, String content, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("content", content);
        HttpHelper.doPost(url, params, handler);
    }


    /**
     * 订单评价
     *
     * @param orderId
     * @param star
     * @param content
     * @param handler
     */
    public static void doOrderEvaluation(String url, long orderId, int star, String content, JsonHttpResponseHandler handler) {
        // Carries star, the same key doEvaluationCustomer uses, plus free-text content.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("star", star);
        params.put("content", content);
        HttpHelper.doPost(url, params, handler);
    }

    /**
     * 首页获取货源
     */
    public static void doGetManagerResource(String url, RequestParams params, JsonHttpResponseHandler handler) {
        HttpHelper.doGet(url, params, handler);
    }

    /**
     * 调整货源的价格
     */
    public static void doResourseAdjustPrice(String url, long desireId, String newPrice, JsonHttpResponseHandler handler) {
        // newPrice is a String, so it is posted exactly as typed, with no numeric parsing or range
        // check here. desireId names the resource.
        RequestParams params = new RequestParams();
        params.put("desireId", desireId);
        params.put("newPrice", newPrice);
        HttpHelper.doPost(url, params, handler);
    }

    /**
     * 货主评价
     *
     * @param requestParams
     * @param handler
     */
    public static void doGetRateToDriver(String url, RequestParams requestParams, JsonHttpResponseHandler handler) {
        HttpHelper.doGet(url, requestParams, handler);
    }

    // 验车验货
    /**
     * @param requestParams
     * @param handler
     */
    public static void doPostOrderInspection(String url, RequestParams requestParams, JsonHttpResponseHandler handler) {
        // The caller builds the whole inspection form, files included. doOrderInspectionUpload, by
        // contrast, attaches one file itself.
        HttpHelper.doPost(url, requestParams, handler);
    }

    /**
     * @desc 获取验车验货
     */
    public static void doGetOrderInspection(String url, long orderId, String orderStatus, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // orderStatus is sent under the key type, the same key doOrderInspectionUpload uses, so
        // the read and the upload match on the same value.
        params.put("orderId", orderId);
        params.put("type", orderStatus);
        HttpHelper.doGet(url, params, handler);
    }

    /**
     * @param orderId
     * @param orderStatus
     * @param key
     * @param path
     * @param handler
     * @desc 验车验货图片上传
     */
    public static void doOrderInspectionUpload(String url, long orderId, String orderStatus, String key, String path, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("type", orderStatus);
        // A missing file is reported to the handler as a failure and nothing is posted.
        try {
            // key names the multipart field and is chosen by the caller, so one method serves each
            // image slot. For example, key pic1 with path /sdcard/a.jpg posts that file as pic1.
            params.put(key, new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendFailureMessage(0, null, null, e);
            return;
        }
        HttpHelper.doPost(url, params, handler);
    }

 /*
 *货主接口
 */


    /**
     * 支付宝统一下单
     */
    public static void doGetOrderNumAli(String url, String payFor, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // Only payFor is posted. No amount or order number is sent from here.
        params.put("payFor", payFor);
        HttpHelper.doPost(url, params, handler);
    }

    /**
     * 保证金基本信息
     */
    public static void doGetDeposit(String url, String token, JsonHttpResponseHandler handler) {
        // Sends the token as a GET query value.
        RequestParams params = new RequestParams();
        params.put("token", token);
        HttpHelper.doGet(url, params, handler);
    }

    public static void doOrderStatus(String url, long id, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The single field is named id, not orderId.
        params.put("id", id);
        HttpHelper.doPost(url, params, handler);
    }

    /**
     * 检测车牌号
     *
     */
    public static void doGetCarInfoRequest(String url, String granteNo,JsonHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // The argument granteNo is sent under carNumber as a GET query value.
        params.put("carNumber", granteNo);
        HttpHelper.doGet(url, params, handler);
    }

    /**
     * 获取服务货源
     * */
    public static void doGetServiceResource(String url, RequestParams params, JsonHttpResponseHandler handler) {
        HttpHelper.doGet(url, params, handler);
    }

    /*
     *首页广告列表
     */
    public static void doGetAdResource(String url, RequestParams params, JsonHttpResponseHandler handler) {
        // Ad list GET with whatever filters the caller set in params.
        HttpHelper.doGet(url, params, handler);
    }

    /**
     * 上传代垫凭证
     */
    public static void doPostOrderPayVoucher(String url, RequestParams params, JsonHttpResponseHandler handler) {
        // The caller builds the voucher form, files included. doPostDelVoucher below removes a
        // voucher by its id.
        HttpHelper.doPost(url, params, handler);
    }

    /**
     * 删除代垫凭证
     */
    public static void doPostDelVoucher(String url, long id, JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // id names the voucher to remove and is posted as a long.
        params.put("id", id);
        HttpHelper.doPost(url, params, handler);
    }
}
