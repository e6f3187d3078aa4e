/*
 * Lazily builds one ApiService that the whole app shares. It uses an OkHttp client with fixed
 * timeouts, Gson to convert bodies and the RxJava 2 adapter so methods return Observables. Callers
 * go through getInstance().getApiService().
 */
package com.synevia.dodo.http;

import com.synevia.dodo.config.AppConfig;
import com.synevia.dodo.data.api.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理
 */
public class HttpClientManager {
    private static HttpClientManager instance;
    private final ApiService apiService;

    /**
     * apiBaseUrl is read once here, so later changes to AppConfig.apiBaseUrl don't reach the built
     * service; Retrofit needs the base URL to end in '/'.
     */
    private HttpClientManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(AppConfig.apiBaseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized so that two threads making the first call at once can't build two instances.
     */
    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
