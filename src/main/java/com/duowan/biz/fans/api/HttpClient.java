/*
 * Sends the fans service requests and turns each reply body into a Gson object for a Retrofit
 * Callback. One shared instance holds the base URL, an optional Executor and the app's
 * HttpClient2, and every path built by the API classes is appended to that base URL. When an
 * Executor is set, both the send and the success callback run through it; when none is set, they
 * run directly. setUrl must be called before the first request, otherwise the URL begins with
 * "null".
 */
package com.duowan.biz.fans.api;

import com.duowan.BizApp;
import com.duowan.biz.fans.FansHelper;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit.Callback;

import app.core.HttpClient2;
import app.core.Logger4;

public class HttpClient{

    String mUrl;


    private HttpClient(){}

    private Executor mExecutor;
    public void setExecutor(Executor process){
        mExecutor = process;
    }

    public void setUrl(String url) {
        mUrl = url;
    }



    private static HttpClient msHttpClient;
    /**
     * Lazily creates the single instance on the first call. All the API classes reach the
     * transport through it.
     */
    public  static HttpClient instance(){
        if(msHttpClient == null)
            msHttpClient = new HttpClient();
        return msHttpClient;
    }

    /**
     * Read once, when the singleton is constructed, so BizApp.gAsyncHttpClient must already be set
     * before instance() is first called.
     */
    HttpClient2 mClient = BizApp.gAsyncHttpClient;

    <K,V extends Callback<K>> void realSendPost(final String url,V cb,Class<K> clazz){
        final CallBackHandler<K,V> handler = new CallBackHandler<K,V>(url,cb,clazz);
        if(mExecutor==null){
            mClient.post(mUrl +url,new HttpClient2.HttpRequest(),handler);
        }else {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mClient.post(mUrl + url, new HttpClient2.HttpRequest(), handler);
                }
            });
        }
    }

    <K,V extends Callback<K>> void realSendGet(final String url,V cb,Class<K> clazz){
        final CallBackHandler<K,V> handler = new CallBackHandler<K,V>(url,cb,clazz);
        if(mExecutor==null){
            mClient.get(mUrl+url,new HttpClient2.HttpRequest(),handler);
        }else{
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mClient.get(mUrl +url,new HttpClient2.HttpRequest(),handler);
                }
            });

        }
    }


    /**
     * A non-static inner class, so it can reach the outer mExecutor. Each instance holds one
     * callback and the reply class for a single request.
     */
    class CallBackHandler<K,V extends Callback<K>> implements HttpClient2.HttpResponseCallback {

        V mCallback;
        Class<K> mClazz;

        private String mRealUrl;
        CallBackHandler(String url, V cb,Class<K> clazz){
            mCallback = cb;
            mClazz = clazz;
            mRealUrl = url;
        }

        /**
         * Decodes the body and calls success with a null Response, so FCallback logs an empty URL.
         * A body that Gson cannot parse reaches the callback as null, which FCallback turns into
         * HttpError.
         */
        @Override
        public void onSuccess(int statusCode, Map<String, List<String>> headers, final byte[] content) {
            if(mExecutor==null) {
                mCallback.success(getObject(content,mClazz),null);
            }else{
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.success(getObject(content,mClazz),null);
                    }
                });

            }
        }

        /**
         * Calls failure with a null RetrofitError directly rather than through the Executor, then
         * reports the status code and throwable to FansHelper.
         */
        @Override
        public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Throwable failThrowable) {
            final int code = statusCode;
            mCallback.failure(null);
            FansHelper.httpFail(code, failThrowable);
        }


        /**
         * Returns null when the bytes do not parse as JSON for clazz. The UTF-8 catch exists only
         * to satisfy the checked exception.
         */
        final <T> T getObject(byte[] buf,Class<T> clazz){
            T t = null;
            try{
                String s = new String(buf,"UTF-8");
                try {
                    t = new Gson().fromJson(s, clazz);
                }catch(Exception e){
                    Logger4.error(this, e);
                }
            }catch(UnsupportedEncodingException e){
                Logger4.error(this, e);
            }
            return t;
        }
    }

}
