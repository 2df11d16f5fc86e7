/*
 * Turns a service interface into a dynamic proxy whose calls become asynchronous HTTP requests.
 * create() returns a proxy backed by a RestHandler; each call not declared by Object finds or
 * makes its MethodInfo in a per-interface cache, takes the last argument as the callback, and
 * queues a task on the executor. That task builds the URL from the endpoint and arguments and
 * sends it as GET or POST through the wrapping HttpClient, while the proxy call itself returns
 * null at once. Build fills defaults: an empty endpoint, a HandlerExecutor and a new HttpClient2.
 */
package com.duowan.biz.fans.http;

import com.duowan.biz.fans.HandlerExecutor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import app.core.HttpClient2;

public class RestAdapter {

    private String mEndPiont;
    private Executor mExecutor;
    private com.duowan.biz.fans.http.HttpClient mHttpClient;
    /** Cache of method details so we don't need to analyze methods on every invocation. */
    private final Map<Class<?>, Map<Method, MethodInfo>> serviceMethodInfoCache = new LinkedHashMap<Class<?>, Map<Method, MethodInfo>>();

    public RestAdapter(String endpoint, Executor httpExecutor, HttpClient2 asyncHttpClient){
        mEndPiont = endpoint;
        mExecutor = httpExecutor;

        mHttpClient = new com.duowan.biz.fans.http.HttpClient(asyncHttpClient);
    }

    /**
     * Each call makes a new proxy, but proxies for one interface share a single method cache, so
     * MethodInfo built through one is reused by the others.
     */
    public <T> T create(Class<T> service){
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
                new RestHandler(getMethodInfoCache(service)));
    }

    /**
     * Locks the outer map so threads asking for the same interface get the same inner map; the
     * inner map is filled later by getMethodInfo.
     */
    Map<Method, MethodInfo> getMethodInfoCache(Class<?> service) {
        synchronized (serviceMethodInfoCache) {
            Map<Method, MethodInfo> methodInfoCache = serviceMethodInfoCache.get(service);
            if (methodInfoCache == null) {
                methodInfoCache = new LinkedHashMap<Method, MethodInfo>();
                serviceMethodInfoCache.put(service, methodInfoCache);
            }
            return methodInfoCache;
        }
    }

    /**
     * Locks the per-interface map itself, so a MethodInfo is constructed at most once per Method
     * even when calls race.
     */
    static MethodInfo getMethodInfo(Map<Method, MethodInfo> cache, Method method) {
        synchronized (cache) {
            MethodInfo methodInfo = cache.get(method);
            if (methodInfo == null) {
                methodInfo = new MethodInfo(method);
                cache.put(method, methodInfo);
            }
            return methodInfo;
        }
    }


    class RestHandler implements InvocationHandler{

        private final Map<Method, MethodInfo> mMethodDetailsCache;

        RestHandler(Map<Method, MethodInfo> methodDetailsCache) {
            mMethodDetailsCache = methodDetailsCache;

        }

        @Override
        public Object invoke(Object o, Method method, final Object[] args) throws Throwable {
            // Stays null; results arrive only through the callback.
            Object result = null;
            // If the method is a method from Object then defer to normal invocation.
            if (method.getDeclaringClass() == Object.class) {
                // Object methods such as toString, equals and hashCode run on this handler rather
                // than on the proxy.
                return method.invoke(this, args);
            }else{
                //异步
                final MethodInfo methodInfo = RestAdapter.getMethodInfo(mMethodDetailsCache, method);
                if(mExecutor == null){
                    // Reachable only when the public constructor receives a null executor; Build
                    // always supplies one.
                    throw new IllegalStateException("Asynchronous invocation requires calling setExecutors.");
                }
                // The service method must declare its callback last; a method with no parameters
                // has a null args array and this line throws.
                final Callback callback = (Callback) args[args.length - 1];
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        doingHttpRequest(callback, methodInfo, args);
                    }
                });
            }

            return result;
        }

        void doingHttpRequest(Callback callback, final MethodInfo methodInfo, final Object[] args){
            // MethodInfo.init runs before every request, on the executor thread rather than the
            // caller's.
            methodInfo.init();
            String url = new URLBuild(mEndPiont, methodInfo).setArguments(args).build();
            // Any type other than GET is sent as a POST.
            if(methodInfo.type == MethodInfo.TYPE.GET) {
                mHttpClient.realSendGet(url, callback, methodInfo.responseObjectType);
            }else{
                mHttpClient.realSendPost(url, callback, methodInfo.responseObjectType);
            }
        }
    }

    /**
     * Every setter rejects null, so an unset value is only ever filled by ensureDefaults.
     */
    public static class Build{

        private String mEndPiont;
        private Executor mExecutor;
        private HttpClient2 mHttpClient;

        public Build setEndPoint(String endPiont){
            if(endPiont == null){
                throw new NullPointerException("EndPoint may not be null.");
            }
            mEndPiont = endPiont;
            return this;
        }

        public Build setExecutor(Executor executor){
            if(executor == null){
                throw new NullPointerException("Executor may not be null.");
            }
            mExecutor = executor;
            return this;
        }

        public Build setAsyncHttpClient(HttpClient2 httpClient){
            if(httpClient == null){
                throw new NullPointerException("AsyncHttpClient may not be null.");
            }
            mHttpClient = httpClient;
            return this;
        }

        public RestAdapter build(){
            ensureDefaults();
            return new RestAdapter(mEndPiont, mExecutor, mHttpClient);
        }

        /**
         * An unset endpoint becomes the empty string, and an unset executor a HandlerExecutor
         * named "Http defaults".
         */
        private void ensureDefaults(){
            if(mEndPiont == null){
                mEndPiont = "";
            }
            if(mExecutor == null){
                mExecutor = new HandlerExecutor("Http defaults");
            }

            if(mHttpClient == null){
                mHttpClient = new HttpClient2();
            }
        }
    }
}
