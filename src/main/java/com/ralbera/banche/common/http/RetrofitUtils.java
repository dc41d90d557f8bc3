/*
 * Builds a separate Retrofit client held by a lazily created, double-checked singleton, with its
 * base address picked straight from MyAppConfig.isDebug. Callers obtain services through create on
 * that instance.
 */
package com.ralbera.banche.common.http;

import com.google.gson.Gson;
import com.ralbera.banche.MyAppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This is independent of RetrofitManager. It uses RxJava2 adapters, 5-second timeouts and body
 * logging in debug builds, and has no Scalars converter.
 */
public class RetrofitUtils {
    private final Retrofit retrofit;
    public static RetrofitUtils mInstace = null;

    /**
     * The second null check, made under the class lock, stops a thread that waited for the lock
     * from building another instance.
     */
    public static RetrofitUtils getmInstace() {
        if (mInstace==null){
            synchronized (RetrofitUtils.class) {
                if (mInstace==null) {
                    mInstace = new RetrofitUtils();
                }
            }

        }
        return mInstace;
    }
    public RetrofitUtils() {
        //Retrofit--OkHttp
        HttpLoggingInterceptor httpLoggingInterceptor=new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(MyAppConfig.isDebug
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // The same interceptor is added as both an application and a network interceptor, so in
        // debug builds each exchange is logged twice. No write timeout is set, so OkHttp's default
        // applies.
        OkHttpClient build = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addNetworkInterceptor(httpLoggingInterceptor)
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        // Unlike RetrofitManager, this applies no Settings.host lookup and no common header
        // interceptor.
        String url= MyAppConfig.isDebug?ApiService.BASEURL:ApiService._FORMAL;

        retrofit=new Retrofit.Builder()
                .baseUrl(url)//базовый адрес сервера
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(build)
                .build();
    }

    public  <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }


}
