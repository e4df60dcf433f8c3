/*
 * Wraps a ResponseBody observable so that each subscriber receives the body converted to a chosen
 * type. The request and parse run on io, parse logs the raw text, and results are delivered on the
 * Android main thread. Read and parse failures reach the subscriber's onError.
 */
package com.zenvatra.corelib.http.retrofit;

import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 把响应体按 type 用 Gson 解析后发给订阅者。请求与解析在 io 线程，结果在主线程送达。
 * type 为 String 时送达原文，为 ResponseBody 时送达原文的响应体。
 */
public class StarObservable<T> implements Observable.OnSubscribe<T> {
    private static final String TAG = "StarObservable";

    private final Observable<ResponseBody> source;
    private final Type type;

    public StarObservable(Observable<ResponseBody> source, Type type) {
        this.source = source;
        this.type = type;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        // unsafeSubscribe passes the given subscriber straight through, without the safe wrapper
        // that a plain subscribe adds.
        source.subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, T>() {
                    @Override
                    public T call(ResponseBody body) {
                        return parse(body);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .unsafeSubscribe(subscriber);
    }

    @SuppressWarnings("unchecked")
    private T parse(ResponseBody body) {
        String json;
        try {
            json = body.string();
        } catch (IOException e) {
            // Exceptions.propagate rethrows the IOException unchecked, so map turns it into
            // onError.
            throw Exceptions.propagate(e);
        } finally {
            body.close();
        }
        LogUtils.logL(TAG, json);
        if (type == String.class) {
            return (T) json;
        }
        if (type == ResponseBody.class) {
            // The original body is already consumed and closed, so a new one is built from the
            // read text with the same content type.
            return (T) ResponseBody.create(body.contentType(), json);
        }
        // Any other type goes to Gson; malformed JSON throws inside map and so also ends in
        // onError.
        return GsonUtils.getGson().fromJson(json, type);
    }
}
