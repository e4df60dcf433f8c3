/*
 * Builds Retrofit clients over one shared OkHttpClient and caches one client per normalized base
 * URL. Callers get an ApiService whose GET and form POST calls return raw ResponseBody
 * observables, while an upload returns the reply as text. Every client shares the 30-second
 * timeouts and the interceptor that merges each reply's Set-Cookie values into the "cookie"
 * preference. A String return type is read as plain text before Gson is tried, because the String
 * converter is registered first.
 */
package com.zenvatra.corelib.http.retrofit;

import android.text.TextUtils;

import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Retrofit 封装。url 可以是完整地址，也可以是相对 baseUrl 的路径。
 * 请求默认在 io 线程执行；服务端下发的 Set-Cookie 并入 "cookie"（同名的取新值；带 Cookie 的请求读取它）。
 */
public class Api {
    private static final int TIMEOUT_SECONDS = 30;
    private static final Map<String, Api> INSTANCES = new ConcurrentHashMap<>();
    /**
     * Built on first need and then shared by every Api, whether cached or not.
     */
    private static OkHttpClient okHttpClient;

    private final ApiService apiService;

    private Api(String baseUrl) {
        // Retrofit asks converter factories in the order they were added, so String bodies are
        // claimed before Gson sees them; calls subscribe on the io scheduler by default.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(normalize(baseUrl))
                .client(getOkHttpClient())
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 同一 baseUrl 共用一个实例
     */
    public static Api getInstance(String baseUrl) {
        String key = normalize(baseUrl);
        Api api = INSTANCES.get(key);
        // On a miss, an Api is built for the already normalized key and stored for later calls.
        if (api == null) {
            api = new Api(key);
            INSTANCES.put(key, api);
        }
        return api;
    }

    /**
     * 新建实例（不缓存）
     */
    public static Api newApiInstance(String baseUrl) {
        // Bypasses the cache: each call builds a new Retrofit, but all of them still share the one
        // OkHttpClient and its cookie handling.
        return new Api(baseUrl);
    }

    public ApiService getApiService() {
        return apiService;
    }

    /** Retrofit 要求 baseUrl 以 "/" 结尾；未配置时用本机地址（此时只能请求完整地址） */
    private static String normalize(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "http://localhost/";
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    private static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new SaveCookieInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    /**
     * 保存服务端下发的 Cookie（name=value，多个以 "; " 连接）
     */
    private static class SaveCookieInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request goes on unchanged; only the response headers are read.
            Response response = chain.proceed(chain.request());
            List<String> cookies = response.headers("Set-Cookie");
            if (!cookies.isEmpty()) {
                try {
                    // The cookies kept so far stay; one that comes again takes its new value.
                    Map<String, String> kept = new LinkedHashMap<>();
                    for (String pair : SharedPreferencesUtil.getInstance().<String>get("cookie").split("; ")) {
                        if (!pair.isEmpty()) {
                            // Keyed by the text before the first "=", and a pair with no "=" is
                            // keyed by itself.
                            kept.put(pair.split("=", 2)[0], pair);
                        }
                    }
                    // For example, a stored "a=1; b=2" plus a Set-Cookie of "b=3; Path=/" gives
                    // "a=1; b=3", keeping first-seen order.
                    for (String cookie : cookies) {
                        // Only the text before the first ";" is kept, which drops attributes such
                        // as Path or Expires.
                        String pair = cookie.split(";", 2)[0].trim();
                        if (!pair.isEmpty()) {
                            kept.put(pair.split("=", 2)[0], pair);
                        }
                    }
                    SharedPreferencesUtil.getInstance().put("cookie", TextUtils.join("; ", kept.values()));
                } catch (RuntimeException e) {
                    LogUtils.e("Api", "save cookie failed: " + e.getMessage());
                }
            }
            return response;
        }
    }

    /**
     * 返回类型为 String 时直接取响应文本
     */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit to try the next factory, which here is Gson.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        // string() reads the whole body into memory, and the finally block closes
                        // it even when reading fails.
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }

    public interface ApiService {

        @GET
        Observable<ResponseBody> methodGet(@Url String url, @QueryMap Map<String, String> query);

        @GET
        Observable<ResponseBody> methodGet(@Url String url, @QueryMap Map<String, String> query, @HeaderMap Map<String, String> headers);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> methodPost(@Url String url, @FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> methodPost(@Url String url, @FieldMap Map<String, String> fields, @HeaderMap Map<String, String> headers);

        /**
         * Declared as String, so the reply goes through StringConverterFactory instead of Gson.
         */
        @Multipart
        @POST
        Observable<String> uploadFile(@Url String url, @Part MultipartBody.Part file);
    }
}
