/*
 * Builds the one ApiService instance the app calls, on a shared OkHttpClient with 10-second
 * timeouts, a lenient Gson converter and an RxJava call adapter. It also signs request maps.
 * getService creates the Retrofit proxy on its first call and returns that same proxy afterwards.
 * addCommonParams adds a nonce, a timestamp in seconds and an HMAC-SHA256 signature to a form map
 * before that map is passed to an ApiService method.
 */
package com.yj.lh.api;

import android.os.Environment;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.yj.lh.util.RandomStringUtils;
import com.yj.lh.util.SignUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static String cacheDir = Environment.getExternalStorageDirectory() + "/okttpcaches";
    /**
     * Allows up to 1024 * 1024 * 20 = 20,971,520 bytes in the directory named by cacheDir.
     */
    private static Cache cache = new Cache(new File(cacheDir), 1024 * 1024 * 20);

    private static final OkHttpClient okHttpClient = createClient();

    /**
     * Lenient Gson accepts slightly malformed JSON, such as unquoted names, instead of failing the
     * Observable.
     */
    private static Converter.Factory converterFactory = GsonConverterFactory.create(new GsonBuilder().setLenient().create());
    private static CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();
    private static ApiService service;

    private static OkHttpClient createClient() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("OkHttpClient", message);
            }
        });
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        return builder.build();
    }

    public static ApiService getService() {
        // Built once and then reused, so the base URL is read only on the first call; setting
        // api.base.url later doesn't change this instance.
        if (service == null) {
            service = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * The API base URL: the system property api.base.url, by default the production address.
     */
    public static String getBaseUrl() {
        // Retrofit requires a base URL ending in '/', so an override must keep the trailing slash
        // for relative paths like login_v1.php to resolve beneath it.
        return System.getProperty("api.base.url", "https://www.newsapp.example/interface/");
    }

    /**
     * 为所有的请求添加通用参数，包括签名 每次请求逻辑都要用到的东西
     */
    public static void addCommonParams(HashMap<String, String> map) {
        map.put("noncestr", RandomStringUtils.randomString());
        // Seconds, not milliseconds: 1700000000123 ms becomes "1700000000".
        map.put("stamp", System.currentTimeMillis()/1000 + "");
        // Computed after noncestr and stamp are put, so both are covered, and before signature is
        // put, so the signature never signs itself; any field added to the map after this call is
        // left out of the signature.
        String signature = SignUtils.hmacSha256Sign(map, "SIGN_KEY_PLACEHOLDER");
        map.put("signature", signature);
    }
}
