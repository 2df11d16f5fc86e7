/*
 * Adapts HttpClient2's byte-level callbacks to typed callbacks. realSendGet and realSendPost wrap
 * the caller's callback in a CallBackHandler that remembers the target type, then start the
 * request with an empty HttpClient2.HttpRequest. On success the body is decoded as UTF-8 JSON with
 * Gson into that type; on failure the status code and error go straight to the callback. A body
 * that is not valid JSON is logged and delivered to success as null, so callbacks must handle
 * null.
 */
package com.duowan.biz.fans.http;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.core.HttpClient2;
import app.core.Logger4;

/**
 * 对AsyncHttpClient再封装
 */
public class HttpClient {

    public enum REQUEST_TYPE{
        GET,
        POST,
    }

    private HttpClient2 mClient;

    /**
     * Package-private, so only this package can build one; RestAdapter wraps its HttpClient2 with
     * it.
     */
    HttpClient(HttpClient2 client){
        mClient = client;
    }

    public <K, V extends Callback<K>>void realSendPost(String url, V callback, Type clazz){
        CallBackHandler handler = new CallBackHandler(url, callback, clazz);
        mClient.post(url, new HttpClient2.HttpRequest(), handler);
    }
    public <K, V extends Callback<K>>void realSendGet(String url, V callback, Type clazz){
        CallBackHandler handler = new CallBackHandler(url, callback, clazz);
        mClient.get(url, new HttpClient2.HttpRequest(), handler);
    }

    class CallBackHandler<K, V extends Callback<K>>implements HttpClient2.HttpResponseCallback{

        private V mCallback;
        private Type mClazz;
        private String mRealUrl;

        CallBackHandler(String url, V callback, Type clazz){
            mCallback = callback;
            mClazz = clazz;
            mRealUrl = url;
        }

        @Override
        public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
            mCallback.success(getObject(responseBody, mClazz));
        }

        @Override
        public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Throwable error) {
            mCallback.failure(statusCode, error);
        }

        /**
         * A new Gson is made per call; JSON or encoding errors are logged and leave null, and the
         * unchecked generic return hands on whatever type Gson produced.
         */
        private <T> T getObject(byte[] content, Type type){
            T obj = null;

            try{
                String response = new String(content, "UTF-8");
                try{
                    Gson gson = new Gson();
                    obj = gson.fromJson(response, type);
                }catch (JsonSyntaxException e){
                    Logger4.log(this, e);
                }
            }catch (UnsupportedEncodingException e){
                Logger4.log(this, e);
            }

            return obj;
        }

    }

}
