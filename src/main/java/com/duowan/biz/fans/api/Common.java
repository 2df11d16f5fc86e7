/*
 * Holds the data classes that Gson fills from the fans service's JSON replies, plus one ORMLite
 * table for fan state stored on the device. FResponse carries the error string that FCallback
 * checks before it treats a reply as a success, and most reply classes extend it. UserInfo,
 * PostInfoForList and CommentInfo define equality by their numeric id alone, so two copies of the
 * same record from different pages compare equal.
 */
package com.duowan.biz.fans.api;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Common {

    public static class FResponse{
        public String error;
    }

    public static class CommonResponse extends FResponse{
        public String message;
    }

    public static class ImgInfo implements Serializable{
        public String url;
    }

    public static class AttachmentsInfoFlat implements Serializable{
        public String[] imgs;
    }

    public static class AttachmentsInfoTier implements Serializable{
        public ImgInfo[] imgs;
    }

    public static class UserInfo implements Serializable{
        public int uid;
        public String name;
        public String avatar;
        public int type;
        public int lv;
        public String badgeName;
        public int privs;
        public int fans;
        public int protectLv;
        /**
         * Constants in which BOTH (3) is ADMIN (1) combined with ALLOWCOMMENT (2). FansInfo in
         * Hosts uses the same numbers for its privs levels.
         */
        public static final int NONE=0;
        public static final int ADMIN=1;
        public static final int ALLOWCOMMENT=2;
        public static final int BOTH = 3;

        /**
         * Two users are equal when their uid matches, whatever their other fields hold. This also
         * holds between a UserInfo and a subclass instance such as HostInfo, since the check is
         * instanceof UserInfo.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof UserInfo && uid == ((UserInfo)o).uid;
        }
    }

    public static class HostInfo extends UserInfo{
        public int muted;
        public int complaint;
    }

    public static class PostInfoForList implements Serializable{

        public int id;
        public int ownerUid;
        public int visible;
        public int recommended;
        public int complained;
        public int praised;
        public long createdAt;
        public String content;
        public int commented;
        /**
         * Maps an attachment kind to its URLs. getImagePath reads the "imgs" key and getVoicePath
         * reads the "amr" key.
         */
        public Map<String,java.util.List<String>> attachments;
        public int isFollowed=0;
        public int read;
        public HostInfo hostInfo;

        public int hadPraised;

        /**
         * Defaults to -1. The class has a no-argument constructor, so Gson keeps this initializer
         * when the JSON omits the field.
         */
        public int voiceLenth=-1;

        public int priority;

        public static final int RECOMMENDED=1;
        public static final int UNRECOMMENDED=0;

        /**
         * Returns the "imgs" URLs as a new array. Returns null when attachments is null or has no
         * "imgs" entry; an empty list gives an empty array, not null.
         */
        public String[] getImagePath(){
            if(attachments!=null){
                java.util.List<String> urls= attachments.get("imgs");
                return urls!=null? urls.toArray(new String[urls.size()]):null;
            }
            return null;
        }

        /**
         * Returns the "amr" URLs as a new array, or null when attachments is null or has no "amr"
         * key.
         */
        public String[] getVoicePath(){
            if(attachments!=null && attachments.containsKey("amr")) {
                java.util.List<String> urls = attachments.get("amr");
                return urls.toArray(new String[urls.size()]);
            }
            return null;
        }

        /**
         * Posts are equal by id alone, so list code that uses equals or contains treats a
         * refreshed copy of a post as the same post.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof PostInfoForList && id == ((PostInfoForList)o).id;
        }
    }

    public static class Rels {
        public int lv;
        public int privs;
    }
    public static class CommentInfo{
        public int id;
        public int postId;
        public long createdAt;
        public int ownerUid;
        public String content;

        public long updateAt;
        public UserInfo userInfo;
        public int postUid;

        @Override
        public boolean equals(Object o) {
            return o instanceof CommentInfo && id == ((CommentInfo)o).id;
        }
    }



    /** 本地存储的粉丝信息 */
    @DatabaseTable(tableName = "fans_storage_info")
    public static class FansStorageInfo{

        /**
         * uid is the primary key, so the table keeps at most one row per user.
         */
        @DatabaseField(id = true)
        public int uid;

        @DatabaseField
        public boolean newPost;

        @DatabaseField
        public int unreadMessageCount;

        @DatabaseField
        public long updateAt;

        @DatabaseField
        public long lastReadMessage;

        @DatabaseField
        public String hosts;//保存主播列表信息;

        @DatabaseField
        public String postsFollow;

        @DatabaseField
        public String postsSquare;

    }
}
