/*
 * Sends GET and POST calls through one shared asynchronous HTTP client. Each call first checks
 * connectivity; when offline it shows a toast and reports failure to the handler without sending
 * anything. Otherwise it fills in common parameters and a user-agent header, then hands the call
 * over, so results arrive only through the handler callbacks.
 */
package com.ralbera.banche.common.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.preference.PubResourcePreference;
import com.ralbera.banche.common.preference.UserPreferences;
import com.ralbera.banche.common.utils.AppLog;
import com.ralbera.banche.common.utils.ConnectityUtils;
import com.ralbera.banche.common.utils.PackageUtils;
import com.ralbera.banche.common.utils.ToastManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class HttpHelper {

    /**
     * One client serves the whole process, built with HTTP port 80 and HTTPS port 443. Its
     * timeouts and headers apply to every request sent through this class.
     */
    private static AsyncHttpClient mHttpClient = new AsyncHttpClient(false, 80,
            443);
    private static boolean isNotNetDialogShow = false;

    private PubResourcePreference pubResourcePreference;

    static {

        // Order matters here. setTimeout sets both the connect and response timeouts to 30 s, and
        // the next two lines then override them, leaving connect at 30 s and response at 15 s.
        mHttpClient.setTimeout(30 * 1000);
        // 连接超时
        mHttpClient.setConnectTimeout(30 * 1000);
        mHttpClient.setResponseTimeout(15 * 1000);
        mHttpClient.cancelAllRequests(false);

    }

    /**
     * get 请求
     *
     * @param url            接口url
     * @param params         接口请求字段
     * @param responseHandle 获取返回json并且解析到对象
     */

    public static void doGet(String url, RequestParams params, JsonHttpResponseHandler responseHandle) {
        // With no network nothing is sent. The handler's onFailure gets status 0 and null headers,
        // error and body, so it must cope with nulls.
        if (!ConnectityUtils.isNetworkConnected(BancheApplication.getInstance())) {
            ToastManager.showToast("网络未连接，请打开您的网络连接");
            if (responseHandle != null) {
                responseHandle.onFailure(0, (Header[]) null, (Throwable) null, (JSONObject) null);
            }
            return;
        }

        if (null != params) {
            // Values the caller already put for version and deviceId are kept; only missing ones
            // are filled.
            if (!params.has("version")) {
                params.put("version", PackageUtils.getCurrrentVersionName(BancheApplication.getInstance()));
            }

            params.put("deviceType", "Android");
            if (!params.has("deviceId")) {
                params.put("deviceId", PackageUtils.getIMEI(BancheApplication.getInstance()));
            }
            String token = UserPreferences.getInstance(BancheApplication.getInstance()).getToken();
            // An empty stored token also removes any token the caller put, so the request carries
            // either the stored token or none.
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            } else {
                params.remove("token");
            }
        }
        // 参数中含有token等敏感信息，不写入日志
        AppLog.e("url", "url =" + url);
        mHttpClient.addHeader("user-agent", getUserAgent());
        mHttpClient.get(url, params, responseHandle);
    }
    private static String getUserAgent() {
        // For version 2.1.0 on Android 9 this gives the fixed app name, then "/2.1.0 (Linux;
        // Android 9; ", then the manufacturer, " Build/", the build id and ")".
        return String.format("%s/%s (Linux; Android %s; %s Build/%s)", "pingbanche", PackageUtils.getCurrrentVersionName(BancheApplication.getInstance()), Build.VERSION.RELEASE,Build.MANUFACTURER, Build.ID
                );
    }

    /**
     * post 请求
     *
     * @param url            接口url
     * @param params         接口请求字段
     * @param responseHandle 获取返回json并且解析到对象
     */
    public static void doPost(String url, RequestParams params, JsonHttpResponseHandler responseHandle) {
        // 参数中可能含有密码、token等敏感信息，不写入日志
        AppLog.e("url=", url);
        // The URL is logged before the network check here, so it is logged even when nothing is
        // sent.
        if (!ConnectityUtils.isNetworkConnected(BancheApplication.getInstance())) {
            ToastManager.showToast("网络未连接，请打开您的网络连接");
            if (responseHandle != null)
                responseHandle.onFailure(0, (Header[]) null, (Throwable) null, (JSONObject) null);
            return;
        }
        // Same filling as doGet, except that deviceType is not added. With null params the request
        // goes out with no added fields.
        if (null != params) {

            if (!params.has("version")) {
                params.put("version", PackageUtils.getCurrrentVersionName(BancheApplication.getInstance()));
            }
            if (!params.has("deviceId")) {
                params.put("deviceId", PackageUtils.getIMEI(BancheApplication.getInstance()));
            }
            String token = UserPreferences.getInstance(BancheApplication.getInstance()).getToken();
            if (!TextUtils.isEmpty(token)) {
                params.put("token", token);
            } else {
                params.remove("token");
            }

        }
        mHttpClient.addHeader("user-agent", getUserAgent());
        mHttpClient.post(url, params, responseHandle);
    }

    /**
     * 请求中断 请在Activity Dialog 网络请求停止时调用
     */
    public static void cancelPressed(Context context) {
        // Passing true lets requests that are already running be interrupted, not only pending
        // ones.
        mHttpClient.cancelRequests(context, true);
    }

    /**
     * 返回HTTPCLient对象
     */
    public static AsyncHttpClient getHttpClient() {
        return mHttpClient;
    }
}
