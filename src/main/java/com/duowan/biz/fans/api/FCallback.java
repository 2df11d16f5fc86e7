/*
 * Turns the reply to a fans request into either a parsed success or one Error value. HttpClient
 * passes the Gson-parsed object to success(T, Response). An empty error string sends the object on
 * to the subclass's success(T); a non-empty one is mapped to an Error. Transport failures arrive
 * through failure(RetrofitError) and become HttpError. After cancel, neither entry point reaches
 * the subclass.
 */
package com.duowan.biz.fans.api;

import com.duowan.biz.fans.FansHelper;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.core.AppEnvironment;
import app.core.CollectionUtil;
import app.core.HttpLogger;
import app.core.Logger4;

public abstract class FCallback<T extends Common.FResponse> implements Callback<T>{

    /**
     * Set only by cancel and never cleared. Once it is true, every later reply or failure is
     * dropped.
     */
    private boolean mCancel = false;

    /** 取消回调处理, 引用仍然存在 */
    public void cancel(){
        mCancel = true;
    }

    @Override
    public void success(T t, Response response) {
        if(mCancel)
            return;
        // A null object means HttpClient's getObject could not parse the body, so the reply is
        // reported as HttpError.
        if(t == null) {
            failure(Error.HttpError);
            return;
        }
        if (CollectionUtil.isEmpty(t.error)) {
            // An exception thrown by the subclass's success handler is caught, logged and reported
            // as Unknown, so it does not propagate back into the HTTP layer.
            try {
                success(t);
            }catch (Exception e) {
                failure(Error.Unknown);
                Logger4.e(this, "parse fail(%s): %s", (response == null) ? "" : response.getUrl(), e);
            }
        } else {
            //gson 解析不会报异常, 自己监测错误
            if ("post_not_exists".equals(t.error)) {
                failure(Error.No_record);
            } else if("no_record".equals(t.error) || "comment_not_exists".equals(t.error)) {
                failure(Error.No_Comment);
            } else if("insufficient_privilege".equals(t.error)){
                failure(Error.Insufficient_privilege);
            }else if("require_login".equals(t.error)){
                failure(Error.Require_login);
            }
            else {
                failure(Error.Unknown);
            }
            // Only this server-error path logs the reply and calls FansHelper.httpSuccess, because
            // the HTTP exchange itself succeeded. The reply is logged as full JSON only when the
            // app is debuggable.
            HttpLogger.logSuccess(response == null ? "" : response.getUrl(), AppEnvironment.debuggable ? new Gson().toJson(t) : "");
            FansHelper.httpSuccess();
        }
    }

    @Override
    public void failure(RetrofitError e) {
        if(!mCancel)
            failure(Error.HttpError);
    }

    protected abstract void failure(Error error);
    protected abstract void success(T data);


    /** 需要在调用方进行转化成具体的提示文字 */
    public static enum Error{
        HttpError,
        Require_login,
        No_record,
        No_Comment,
        Insufficient_privilege,
        Unknown
    }

}
