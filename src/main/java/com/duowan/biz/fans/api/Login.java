/*
 * Logs in or out with a token, sending a POST through the shared HttpClient. A successful login
 * reply carries a token and uid in LoginInfo.
 */
package com.duowan.biz.fans.api;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Query;

public class Login {

    /**
     * URL: /login?token=${token}
     */
    @POST("/login")
    public void login(@Query("token") String freeToken, Callback<LoginResponse> response) {
        final String realUrl = "/login?token=" + freeToken;
        HttpClient.instance().realSendPost(realUrl, response, LoginResponse.class);
    }

    @POST("/logout")
    public void logout(@Query("token") String freeToken, Callback<LogoutResponse> response) {
        final String realUrl = "/logout?token=" + freeToken;
        HttpClient.instance().realSendPost(realUrl, response, LogoutResponse.class);
    }

    public static class LoginResponse extends Common.FResponse{
        public LoginInfo data;
    }

    /**
     * Does not extend Common.FResponse, so it cannot be used with FCallback, whose type bound
     * requires FResponse. It declares its own error field instead.
     */
    public static class LogoutResponse {
        public String error;
        public LoginInfo data;
    }

    public static class LoginInfo {
        public String token;
        public int uid;
    }
}
