/*
 * OkHttp interceptor that stamps every request with a user-agent header and with version and
 * deviceId query parameters. For two endpoint paths it also adds a timestamp and an MD5 sign
 * computed over the request's parameters. Part of the sign input comes from the public static
 * fields. Callers must therefore set DESIREID, LASTSYNTIME, PAGENUM, PAGESIZE and TOKEN before the
 * matching request runs. These fields are shared by all requests, not tied to one call.
 */
package com.ralbera.banche.common.http.interceptor;

import android.os.Build;
import android.util.Log;

import com.ralbera.banche.common.app.BancheApplication;
import com.ralbera.banche.common.utils.PackageUtils;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpCommonInterceptor implements Interceptor{
    private Map<String, String> mHeaderParamsMap = new HashMap<>();

    public static String DESIREID = "";
    public static String LASTSYNTIME = "";
    public static String PAGENUM = "";
    public static String PAGESIZE = "";
    public static String TOKEN = "";

    /**
     * Builds the agent string from a fixed app label, the installed version name, and the device's
     * Android release, manufacturer and build id.
     */
    private static String getUserAgent() {
        String userAgent = String.format("%s/%s (Linux; Android %s; %s Build/%s)",
                "pingbanche",
                PackageUtils.getCurrrentVersionName(BancheApplication.getInstance()),
                Build.VERSION.RELEASE, Build.MANUFACTURER, Build.ID);
        return userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl httpUrl = null;
        Log.d("HttpCommonInterceptor", "add common params");
        Request request = chain.request();
        request = request.newBuilder()
                .header("user-agent", getUserAgent())
                .build();
        // This is the default URL: the original query plus version and deviceId. The signed
        // branches below rebuild from request.url() rather than from this URL, so those two
        // parameters are not added twice.
        httpUrl = request.url()
                .newBuilder()
                .addQueryParameter("version", PackageUtils.getCurrrentVersionName(BancheApplication.getInstance()))
                .addQueryParameter("deviceId", PackageUtils.getIMEI(BancheApplication.getInstance()))
                .build();
        //请求司机列表接口参数签名
        if(httpUrl.toString().contains("mobile/desire/driver")) {
            //获取当前时间
            long t = System.currentTimeMillis();
            //请求参数
            String key = "deviceId" + PackageUtils.getIMEI(BancheApplication.getInstance()) +
                    "lastSynTime" + LASTSYNTIME + "pageNum" + PAGENUM +
                    "pageSize" + PAGESIZE + "timestamp" + t + "token" + TOKEN
                    + "version" + PackageUtils.getCurrrentVersionName(BancheApplication.getInstance())
                    + "appidYOUR_APP_IDsecretYOUR_APP_SECRET";

            httpUrl = request.url()
                    .newBuilder()
                    .addQueryParameter("version", PackageUtils.getCurrrentVersionName(BancheApplication.getInstance()))
                    .addQueryParameter("deviceId", PackageUtils.getIMEI(BancheApplication.getInstance()))
                    .addQueryParameter("timestamp", "" + t)
                    .addQueryParameter("sign", MD5.byte2hex(MD5.getMD5Digest(key)))
                    .build();
        }
        //请求锁单列表接口参数签名
        if(httpUrl.toString().contains("mobile/desire/lock")) {
            //获取当前时间
            long t = System.currentTimeMillis();
            //请求参数
            String key = "desireId" + DESIREID +  "deviceId" + PackageUtils.getIMEI(BancheApplication.getInstance())
                    + "timestamp" + t
                    + "token" + TOKEN + "version" + PackageUtils.getCurrrentVersionName(BancheApplication.getInstance())
                    + "appidYOUR_APP_IDsecretYOUR_APP_SECRET";

            httpUrl = request.url()
                    .newBuilder()
                    .addQueryParameter("version", PackageUtils.getCurrrentVersionName(BancheApplication.getInstance()))
                    .addQueryParameter("deviceId", PackageUtils.getIMEI(BancheApplication.getInstance()))
                    .addQueryParameter("timestamp", "" + t)
                    .addQueryParameter("sign", MD5.byte2hex(MD5.getMD5Digest(key)))
                    .build();
        }

        // The URL is swapped in last, which keeps the user-agent header set earlier.
        request = request.newBuilder().url(httpUrl).build();
        return  chain.proceed(request);
    }
}
