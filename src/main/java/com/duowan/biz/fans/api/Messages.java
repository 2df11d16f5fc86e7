/*
 * Polls for updates since fromDate. Both get overloads call /messages2, one of them also naming a
 * postId, and the reply's counts of new hosts, posts and replies are parsed into
 * MessagesResponseData.
 */
package com.duowan.biz.fans.api;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 轮询
 */
public class Messages {
    @GET("/messages2")
    public void get(@Query("token") String token, @Query("fromDate") long fromDate, @Query("postId") int postId,Callback<MessagesResponse> cb){
        final String realUrl = "/messages2?token=" + token + "&fromDate=" + fromDate + "&postId=" + postId;
        HttpClient.instance().realSendGet(realUrl, cb, MessagesResponse.class);
    }

    @GET("/messages2")
    public void get(@Query("token") String token, @Query("fromDate") long fromDate,Callback<MessagesResponse> cb){
        // Leaves postId out of the query entirely rather than sending a default value such as 0.
        final String realUrl = "/messages2?token=" + token + "&fromDate=" + fromDate;
        HttpClient.instance().realSendGet(realUrl, cb, MessagesResponse.class);
    }


    public static class MessagesResponse extends Common.FResponse{
        public MessagesResponseData data;
    }

    public static class MessagesResponseData{

        /** 最后的发帖ID */
        public int lastPostId;

        public int newHosts;

        /** 新帖子数 */
        public int newPosts;

        /** 新回复数(评论数) */
        public int newReplies;

        public int newPostId;

        /** 时间戳 */
        public long updatedAt;

    }
}
