/*
 * Static helpers for the fans feature: local voice clips, image URL building, post list filtering,
 * persisted feed state, permission checks and request statistics. Voice clips live as
 * "<postId>.amr" under files/amr in the app data directory. Downloads write there and then set the
 * post's voiceLenth from the file through AudioRecord.getAmrDuration. Each save method loads the
 * stored FansStorageInfo for the app id, changes one field and saves it back. HTTP outcomes are
 * reported to StatsLogger under "fanshttp".
 */
package com.duowan.biz.fans;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.duowan.biz.KiwiBizApp;
import com.duowan.biz.fans.api.Common.FansStorageInfo;
import com.duowan.biz.fans.api.Common.HostInfo;
import com.duowan.biz.fans.api.Common.PostInfoForList;
import com.duowan.biz.fans.api.Hosts.HostsResponse;
import com.duowan.biz.fans.api.Posts.BatchQueryPostResponse;
import com.duowan.biz.fans.api.Posts.PostInfoSingle;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.BizFacade;
import app.core.DataLoader;
import app.core.DownloadTask;
import app.core.DynamicActivityState;
import app.core.Logger4;
import app.core.StatsLogger;

public class FansHelper {
    
    /**
     * Set once in the static block; the getters below recreate the directory if it has been
     * removed since.
     */
    private static String AMR_VOICE_PATH;
    
    private final static String IMAGE_PATH = "http://images.example/media/%s";
    private final static String IMAGE_PATH_THUMBNAIL = "http://images.example/media/%s?imageview/2/w/%d/h/%d";
    
    static {
        // The parent of the cache directory is the app data directory, so clips go to its
        // files/amr subfolder.
        String path = KiwiBizApp.gContext.getCacheDir().getParent();
        File file = new File(path+"/files/amr");
        if(!file.exists()){
            if(!file.mkdirs()) {
                Logger4.error("FansHelper : mkdir fail {files/amr}");
            }
        }
        AMR_VOICE_PATH = path + "/files/amr";
    }

    /**
     * Returns the clip path only when the file already exists, otherwise null; it never downloads.
     */
    public static String getAmrVoice(int id) {
        File file = new File(AMR_VOICE_PATH);
        if(!file.exists()){
            if(!file.mkdirs()) {
                Logger4.error("FansHelper : mkdir fail {files/amr}");
            }
        }
        String fileName = AMR_VOICE_PATH + "/" + String.valueOf(id) + ".amr";
        if(!(new File(fileName)).exists()){
            return null;
        }else{
            return fileName;
        }
    }
    
    static int getVoiceLenth(String fileName) {
        int audioLen = -1;
        long audioLenMill = -1L;
        try{
            audioLenMill = AudioRecord.getAmrDuration(new File(fileName));
            // round to the nearest second
            audioLen = (audioLenMill % 1000L < 500L) ? (int) audioLenMill / 1000 : (int) audioLenMill / 1000 + 1;
        }catch (IOException e) {
            Logger4.debug("FansHelper : GetVoiceLenth error :",e);
        }
        return audioLen;
    }
    
    /**
     * Same path as getAmrVoice, but returned whether or not the file exists, for use as a download
     * target.
     */
    private static String getNewFileName(int postId) {
        File file = new File(AMR_VOICE_PATH);
        if(!file.exists()){
            if(!file.mkdirs()) {
                Logger4.error("FansHelper : mkdir fail {files/amr}");
            }
        }
        String fileName = AMR_VOICE_PATH + "/" + String.valueOf(postId) + ".amr";
        return fileName;
    }
    
    /**
     * Fills the thumbnail pattern with the name, then width and height. For example, ("a.jpg",
     * 100, 80) puts a.jpg in the path and w/100/h/80 in the query.
     */
    public static String getImagePathThumbnail(String fileName, int width, int height) {
        return String.format(IMAGE_PATH_THUMBNAIL, fileName, width, height);
    }
    
    public static String getImagePath(String fileName) {
        return String.format(IMAGE_PATH, fileName);
    }
    
    /**
     * Keeps only posts whose ownerUid has an entry in response.users, attaches that HostInfo, and
     * keeps the record order. Null content becomes "" on every record, including dropped ones. A
     * null records list gives an empty list.
     */
    public static List<PostInfoForList> fetchPostInfos(BatchQueryPostResponse response) {
        if(response.records == null) {
            return new ArrayList<PostInfoForList>();
        }
        
        Map<Integer, HostInfo> hostsMap = response.users;
        
        List<PostInfoForList> postInfos = new ArrayList<PostInfoForList>();
        for(final PostInfoForList postInfo : response.records) {
        	HostInfo hi = hostsMap.get(postInfo.ownerUid);
        	if (hi != null) {
        		postInfo.hostInfo = hi;
        		postInfos.add(postInfo);
        	}
        	if(postInfo.content == null)
          		postInfo.content = "";
        }
        
        return postInfos;
    }
    
    /**
     * Blocks the caller until each post with a voice path has its clip on disk or has failed.
     * count rises once per voiced post. It falls at once when the file already exists, or in the
     * DownloadTask callback otherwise, so the wait loop ends when all are settled. Only the first
     * entry of getVoicePath is downloaded.
     */
    public static void downloadVoice(List<PostInfoForList> postInfos, String userId, String apiKey) {
        final AtomicInteger count = new AtomicInteger(0);
        
        for(final PostInfoForList post : postInfos) {
            if(post.getVoicePath() != null) {
                count.incrementAndGet();
                final String newFileName = getNewFileName(post.id);
                if(!(new File(newFileName)).exists()) {
                    new DownloadTask(newFileName, post.getVoicePath()[0], userId, apiKey, new DownloadTask.DownloadCallback() {
                        
                        @Override
                        public void onSuccess() {
                            count.decrementAndGet();
                            // Runs after the file is written, so the length is read from the
                            // complete clip; on failure voiceLenth keeps its old value.
                            post.voiceLenth = getVoiceLenth(newFileName);
                        }

                        @Override
                        public void onFail(String error) {
                            count.decrementAndGet();
                            Logger4.error(error);
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else{
                    count.decrementAndGet();
                    post.voiceLenth = getVoiceLenth(newFileName);
                }
            }
        }
        
        // wait until every download has finished
        while (count.get() != 0) {
            SystemClock.sleep(100);
        }
    }
    
    /**
     * Unlike the list version, this returns at once. voiceLenth is set now when the file is
     * cached, or later by the callback when a download is needed. A null post or a missing voice
     * path does nothing.
     */
    public static void downloadVoice(final PostInfoSingle postInfo, String userId, String apiKey) {
        if(postInfo != null && postInfo.getVoicePath() != null) {
            final String newFileName = getNewFileName(postInfo.id);
            if(!(new File(newFileName)).exists()) {
                new DownloadTask(newFileName, postInfo.getVoicePath()[0], userId, apiKey, new DownloadTask.DownloadCallback() {
                    @Override
                    public void onSuccess() {
                        postInfo.voiceLenth = getVoiceLenth(newFileName);
                    }

                    @Override
                    public void onFail(String error) {
                        Logger4.error(error);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                postInfo.voiceLenth = getVoiceLenth(newFileName);
            }
        }
    }
    
    /**
     * Stores the whole response as Gson JSON in the hosts field. Because every saver reloads
     * before writing, fields set by earlier calls survive.
     */
    public static void saveHostInfo(HostsResponse response) {
      FansStorageInfo info = getFansInfo(true);
      info.hosts = new Gson().toJson(response);
      saveFansInfo(info);
    }
    
    public static void savePostInfoRecommend(BatchQueryPostResponse response) {
        FansStorageInfo info = getFansInfo(true);
        info.postsSquare = new Gson().toJson(response);
        saveFansInfo(info);
    }
    
    public static void savePostInfoFollow(BatchQueryPostResponse response) {
        FansStorageInfo info = getFansInfo(true);
        info.postsFollow = new Gson().toJson(response);
        saveFansInfo(info);
    }
    
    public static void saveUnreadMessage(int unreadMessageCount) {
        FansStorageInfo info = getFansInfo(true);
        info.unreadMessageCount = unreadMessageCount;
        saveFansInfo(info);
    }
    
    public static void saveNewPost(boolean newPost) {
        FansStorageInfo info = getFansInfo(true);
        info.newPost = newPost;
        saveFansInfo(info);
    }
    
    public static void saveUpdateAt(long  updateAt) {
        FansStorageInfo info = getFansInfo(true);
        info.updateAt = updateAt;
        saveFansInfo(info);
    }
    
    /**
     * Loads the record keyed by the app id. When none is stored, it returns a new one with only
     * uid set, which is not saved until a caller does so.
     */
    public static FansStorageInfo getFansInfo(boolean create) {
        FansStorageInfo info = DataLoader.load(KiwiBizApp.gContext, FansStorageInfo.class, BizFacade.getAppId());
        if(info==null) {
            info = new FansStorageInfo();
            info.uid  = BizFacade.getAppId();
        }
        return info;
    }
    
    public static void saveFansInfo(FansStorageInfo yyUserInfo) {
        DataLoader.save(KiwiBizApp.gContext, new FansStorageInfo[]{yyUserInfo});
    }
    
    /**
     * The rules are checked in order: the current user being the host allows it, the host being
     * the author refuses it, and privs 1 or 3 allow it. Example: a host with privs 3 who wrote the
     * post, viewed by someone else, is refused by the second rule.
     */
    public static boolean allowDelete(HostInfo host, int authorId) {
    	if (DynamicActivityState.userInfo.getValue().uid == host.uid) {
    		return true;
    	} else if (host.uid == authorId) {
    		return false;
    	} else if (host != null && (host.privs == 3 || host.privs == 1)) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * The current user as host always may comment; otherwise privs 2 or 3 allow it, so privs 1
     * alone does not.
     */
    public static boolean allowComment(HostInfo host) {
    	if (DynamicActivityState.userInfo.getValue().uid == host.uid) {
    		return true;
    	} else if (host.privs == 2 || host.privs == 3) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Linear scan of the shared host list; returns null when no uid matches.
     */
    private static HostInfo findHost(int ownerUid) {
    	for(HostInfo host : DynamicActivityState.hostList.getValue()) {
    		if (host.uid == ownerUid) {
    			return host;
    		}
    	}
    	return null;
    }
    
    public static void httpFail(int code, Throwable t) {
    	// Example: code 500 with a SocketTimeoutException gives "500|SocketTimeoutException", and
    	// a null throwable leaves the part after the bar empty.
    	String detail = String.format("%d|%s", code, t == null ? "" : t.getClass().getSimpleName());
    	StatsLogger.report("fanshttp", detail);
    }
    
    public static void httpSuccess() {
    	StatsLogger.report("fanshttp", "success");
    }
}
