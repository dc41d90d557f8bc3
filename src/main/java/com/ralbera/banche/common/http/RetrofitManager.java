/*
 * Builds one Retrofit client, kept in a static field, and hands out service proxies from it. The
 * first constructor call, through getInstance or dependency injection, configures OkHttp with
 * 30-second timeouts, the common header interceptor and a logging interceptor, then sets the base
 * URL. Later instances skip that setup and share the same client. Services use RxJava 1 call
 * adapters, with the scalar converter tried before Gson.
 */
package com.ralbera.banche.common.http;

import com.google.gson.Gson;
import com.ralbera.banche.MyAppConfig;
import com.ralbera.banche.common.http.interceptor.HttpCommonInterceptor;
import com.ralbera.banche.common.request.Settings;
import com.ralbera.banche.common.utils.AppLog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    private static RetrofitManager INSTANCE;
    private static final int DEFAULT_TIME_OUT = 30;//超时时间 30s
    private static final int DEFAULT_READ_TIME_OUT = 30;
    private static  Retrofit mRetrofit;

    public static RetrofitManager getInstance(){
        if (INSTANCE==null) {
            INSTANCE=new RetrofitManager();
        }
        return INSTANCE;
    }

    @Inject
    public RetrofitManager() {
        // Because of this static guard, only the first construction builds a client, and later
        // constructors, including injected ones, reuse it.
        if (mRetrofit==null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
            builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
            builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
            builder.addInterceptor(new HttpCommonInterceptor());//common head params

            // At NONE the logging interceptor emits nothing, so the logger below is not called.
            HttpLoggingInterceptor.Level level= HttpLoggingInterceptor.Level.NONE;
            HttpLoggingInterceptor httpLoggingInterceptor=new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    try {
                        AppLog.e("message============="+message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            httpLoggingInterceptor.setLevel(level);
            builder.addInterceptor(httpLoggingInterceptor);

            // Settings.host receives the debug or formal default, and its result becomes the base
            // URL.
            String url= Settings.host(MyAppConfig.isDebug?ApiService.BASEURL:ApiService._FORMAL);

            mRetrofit=new Retrofit.Builder().client(builder.build())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .baseUrl(url).build();

            mRetrofit.create(Service.class);
            mRetrofit.create(UserSettingService.class);


        }
    }

    public  <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }


}
