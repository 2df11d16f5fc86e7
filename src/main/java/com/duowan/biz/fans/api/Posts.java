/*
 * Wraps the fan-community post endpoints: listing posts, fetching one post, praising and
 * cancelling praise, publishing, commenting, replying to a comment and deleting. Each request
 * method concatenates its URL by hand and passes it, the caller's callback and a response class to
 * HttpClient.instance(), which sends a GET or POST and reports back through the callback; no
 * method returns a value. The nested classes are the response shapes those calls name, and
 * PostInfoSingle also exposes its image and voice attachment lists as arrays. Only free text is
 * URL-encoded; ids, pages, limits and tokens are appended as they are.
 */
package com.duowan.biz.fans.api;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import app.core.Logger4;

public class Posts {

    public static final int SUBSCIBE = 1;
    public static final int RECOMMENDED = 2;

    /**
     * Carried in PostsResponse.data after publishing: a post id plus attachments keyed by kind,
     * each key holding a list of strings.
     */
    public static class PostBriefInfo {
        public int id;
        public Map<String, List<String>> attachments;
    }
    /**
     * One page of posts from queryPage; users is keyed by integer user id and count comes
     * alongside the page's records.
     */
    public static class BatchQueryPostResponse extends Common.FResponse {
        public Map<Integer, Common.HostInfo> users; // 用户信息
        public int count;

        public Common.PostInfoForList[] records; // 动态数据
    }

    public static class PostsResponse extends Common.FResponse{
        public String message;
        PostBriefInfo data;
    }

    /**
     * Full detail of one post, the payload of queryByPostId; because it implements Serializable,
     * every field type added here must be serializable too.
     */
    public static class PostInfoSingle implements Serializable {
        public int id;
        public String content; // 动态文本内容
        public int commented; // 评论数
        public int praised;
        public int read; //阅读数
        public int visible; //可见度
        public int hadPraised;
        public int[] praises; //点赞详细
        public int priority; // 优先级
        public int complained;
        public long createdAt; // 创建时间

        public int fans;
        public int ownerUid;
        public Common.UserInfo[] praiseUsers;
        public Common.UserInfo hostInfo;
        public int isFollowed;
        /**
         * Keeps -1 rather than 0 when the response never sets it.
         */
        public int voiceLenth = -1;

        public Map<Integer, Common.UserInfo> users;
        public Map<String, List<String>> attachments;

        /**
         * Copies the "imgs" attachment list into a new array; gives null when attachments is null
         * or has no such key, and an empty list gives an empty array rather than null.
         */
        public  String [] getImagePath(){
            String[] imgs = null;
            if (attachments != null) {
                List<String> list = attachments.get("imgs");
                imgs = list == null ? null : list.toArray(new String[list.size()]);
            }
            return imgs;
        }
        /**
         * Copies the "amr" attachment list into an array, or gives null when attachments is null
         * or lacks the "amr" key.
         */
        public String [] getVoicePath(){
            String[] voices = null;
            if (attachments != null && attachments.containsKey("amr")) {
                List<String> list = attachments.get("amr");
                voices =list.toArray(new String[list.size()]);
            }
            return voices;
        }
    }

    public static class SingleQueryPostResponse extends Common.FResponse {
        public PostInfoSingle data;
    }

    /**
     * One page of comments from queryComments, with user info keyed by integer id next to the
     * records.
     */
    public static class QueryCommentsResponse extends Common.FResponse {
        public Map<Integer, Common.UserInfo> users; // 用户信息
        public int count;
        public Common.CommentInfo[] records; //回复列表
    }

    public static class CommentId {
        public int id;
    }
    /**
     * Response to commentPost and commentComment; data carries a comment id.
     */
    public static class CommentResponse extends Common.FResponse{
        public String message;
        public CommentId data;
    }

    /**
     * Lists posts of a type without a token; type 2, page 1, limit 20 gives
     * /posts?type=2&page=1&limit=20.
     */
    @GET("/posts")
    public void queryPage(@Query("type") int type, @Query("page") int page, @Query("limit") int limit, Callback<BatchQueryPostResponse> callback) {
        final String url = "/posts?type=" + type +
                "&page=" + page +
                "&limit=" + limit;
        HttpClient.instance().realSendGet(url, callback, BatchQueryPostResponse.class);
    }

    /**
     * Same listing with the token first in the query string; the token is appended as is, so it
     * must already be URL-safe.
     */
    @GET("/posts")
    public void queryPage(@Query("token") String token, @Query("type") int type, @Query("page") int page, @Query("limit") int limit, Callback<BatchQueryPostResponse> callback) {
        final String url = "/posts?token=" + token +
                "&type=" + type +
                "&page=" + page +
                "&limit=" + limit;
        HttpClient.instance().realSendGet(url, callback, BatchQueryPostResponse.class);
    }

    /**
     * The id goes in the path and the token in the query: id 42 gives /posts/42?token=...
     */
    @GET("/posts/{id}")
    public void queryByPostId(@Query("token") String token, @Path("id") int id, Callback<SingleQueryPostResponse> callback) {
        final String url = "/posts/" + id +
                "?token=" + token;
        HttpClient.instance().realSendGet(url, callback, SingleQueryPostResponse.class);
    }

    /**
     * A POST with no body; the post id and token travel only in the URL.
     */
    @POST("/posts/{postId}/praise")
    public void praise(@Query("token") String token, @Path("postId") int postId, Callback<Common.CommonResponse> callback) {
        final String url = "/posts/" + postId +
                "/praise?token=" + token;
        HttpClient.instance().realSendPost(url, callback, Common.CommonResponse.class);
    }
    /**
     * Mirror of praise against the cancel-praise path.
     */
    @POST("/posts/{postId}/cancel-praise")
    public void cancelPraise(@Query("token") String token, @Path("postId") int postId, Callback<Common.CommonResponse> callback) {
        final String url = "/posts/" + postId +
                "/cancel-praise?token=" + token;
        HttpClient.instance().realSendPost(url, callback, Common.CommonResponse.class);
    }

    /**
     * Null content or attachments are sent as empty values, and both are UTF-8 URL-encoded, so "hi
     * there" goes out as hi+there and non-ASCII text survives the query string.
     */
    @POST("/posts")
    public void sendPost(@Query("token") String token, @Query("content") String content, @Query("attachments") String attachments, Callback<PostsResponse> callback) {
        try {
            final String url = "/posts?" +
                    "token=" + token +
                    "&content=" + URLEncoder.encode(content == null ? "" : content, "UTF-8") +
                    "&attachments=" + URLEncoder.encode(attachments == null ? "" : attachments, "UTF-8");
            HttpClient.instance().realSendPost(url, callback, PostsResponse.class);
        }catch (UnsupportedEncodingException e){
            Logger4.log(this, e);
            callback.failure(null);
        }
    }

    /**
     * Pages through a post's comments; post 7, page 2, limit 10 gives
     * /posts/7/comments?token=...&page=2&limit=10.
     */
    @GET("/posts/{postId}/comments")
    public void queryComments(@Query("token") String token, @Path("postId") int postId, @Query("page") int page, @Query("limit") int limit, Callback<QueryCommentsResponse> callback){
        String url = "/posts/" + postId + "/comments" +
                "?token=" + token +
                "&page=" + page +
                "&limit=" + limit;
        HttpClient.instance().realSendGet(url, callback, QueryCommentsResponse.class);
    }

    /**
     * Adds a comment to a post; null content becomes an empty, encoded value.
     */
    @POST("/posts/{postId}/comments")
    public void commentPost(@Query("token") String token, @Path("postId") int postId, @Query("content") String content, Callback<CommentResponse> callback){
        try{
            String url = "/posts/" + postId + "/comments" +
                    "?token=" + token +
                    "&content=" + URLEncoder.encode(content == null ? "" : content, "UTF-8");
            HttpClient.instance().realSendPost(url, callback, CommentResponse.class);
        }catch (UnsupportedEncodingException e){
            Logger4.log(this, e);
            callback.failure(null);
        }
    }

    /**
     * Replies to one comment: both ids go in the path, e.g.
     * /posts/7/comments/3?token=...&content=...
     */
    @POST("/posts/{postId}/comments/{commentId}")
    public void commentComment(@Query("token") String token, @Path("postId") int postId, @Path("commentId") int commentId, @Query("content") String content, Callback<CommentResponse> callback){
        try{
            String url = "/posts/" + postId + "/comments/" + commentId +
                    "?token=" + token +
                    "&content=" + URLEncoder.encode(content == null ? "" : content, "UTF-8");
            HttpClient.instance().realSendPost(url, callback, CommentResponse.class);
        }catch (UnsupportedEncodingException e){
            Logger4.log(this, e);
            callback.failure(null);
        }

    }

    /**
     * Deletion is a POST to a /delete sub-path, not an HTTP DELETE.
     */
    @POST("/posts/{postId}/delete")
    public void delete(@Query("token") String token, @Path("postId") int postId, Callback<Common.CommonResponse> callback){
        String url = "/posts/" + postId + "/delete" +
                "?token=" + token;
        HttpClient.instance().realSendPost(url, callback, Common.CommonResponse.class);
    }
}
