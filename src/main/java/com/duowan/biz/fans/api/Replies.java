/*
 * Fetches pages of replies from /replies for a token, with or without a from value, passing each
 * hand-built URL to HttpClient.instance() and delivering a RepliesResponse to the callback.
 * ReplyInfo bases equality on commentId alone, so sets and list lookups treat two replies with the
 * same commentId as one entry.
 */
package com.duowan.biz.fans.api;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class Replies {
    public static class ReplyInfo{
        // 评论id
        public int commentId;
        // 该评论所属帖子id
        public int postId;
        // 回复评论的用户uid
        public int replyerUid;
        // 评论文本内容
        public String content;
        // 评论发表时间
        public long createdAt;
        // 回复图片id
        public int imgId;
        // 回复内容中图片信息
        public Common.ImgInfo attachment;
        // 回复人信息
        public Common.UserInfo replyerInfo;

        /**
         * Equal only to another ReplyInfo with the same commentId; content, times and user info
         * are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if(o instanceof ReplyInfo){
               ReplyInfo info = (ReplyInfo)o;
               return commentId == info.commentId;
            }
            return false;
        }

        /**
         * Consistent with equals: the comment id is itself the hash, so equal replies always hash
         * alike.
         */
        @Override
        public int hashCode() {
            return commentId;
        }
    }


    /**
     * users and attachments are keyed by integer id, and rels is a two-level map keyed by
     * integers.
     */
    public static class RepliesResponse extends Common.FResponse {
        public int count;

        // 用户信息
        public Map<Integer, Common.UserInfo> users;
        // 图片信息
        public Map<Integer, Common.ImgInfo> attachments;
        public Map<Integer, Map<Integer, Common.Rels>> rels;


        // 查询出来的回复
        public ReplyInfo[] records;
    }

    /**
     * from is a long appended as given; from 0, page 1, limit 10 gives
     * /replies?token=...&from=0&page=1&limit=10.
     */
    @GET("/replies")
    public void get(@Query("token") String token, @Query("from") long from, @Query("page") int page, @Query("limit") int limit, Callback<RepliesResponse> callback){
        String url = "/replies?token=" + token +
                "&from=" + from +
                "&page=" + page +
                "&limit=" + limit;

        HttpClient.instance().realSendGet(url, callback, RepliesResponse.class);
    }
    /**
     * Same request with no from parameter at all.
     */
    @GET("/replies")
    public void get(@Query("token") String token, @Query("page") int page, @Query("limit") int limit, Callback<RepliesResponse> callback){
        String url = "/replies?token=" + token +
                "&page=" + page +
                "&limit=" + limit;

        HttpClient.instance().realSendGet(url, callback, RepliesResponse.class);
    }


}
