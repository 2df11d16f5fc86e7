/*
 * Groups the app's data shapes as classes nested in one interface. These are response envelopes
 * that carry code, message and a payload (DataContainer, Data and many specific ones), the items
 * those payloads hold, and four ORMLite tables: user_pay_remind, user_pay_type, live_history and
 * search_1.2.0. Empty subclasses such as BannerData, LiveListData and RegListData fix a generic
 * envelope to one element type. A few classes add small logic: equality by a single id field,
 * start-time text cached on first read via AppUtils2.formatHourMinute, and readers that turn
 * string flags into booleans.
 */
package com.duowan.kiwipad.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import app.core.AppUtils2;

/**
 * Classes nested in an interface are implicitly public and static, so AllCount, NotifyElement,
 * RecommendLive and the others without a static keyword can still be created without an outer
 * instance.
 */
public interface Model {
    public class AllCount {
        public int channels;
        public int users;
    }

    /**
     * Adds no members; it only fixes DataContainer's element type, so data is a List of
     * BannerElement.
     */
    public class BannerData extends DataContainer<BannerElement> {
    }

    public class BannerElement {
        public String image;
        public String marketing;
        public String subject;
        public String url;
    }

    public class NotifyData extends DataContainer<NotifyElement> {
    }

    public class NotifyElement {
        public String addtime;
        public String can_close;
        public String id;
        public String title;
        public String url;

        /**
         * Returns false only when can_close is exactly "0"; null, "1", "" or any other text all
         * give true, so closing is allowed unless the value says otherwise.
         */
        public boolean canClose() {
            return !((can_close != null) && can_close.equals("0"));
        }
    }

    /**
     * Generic envelope in which code and message describe the result and data holds the items;
     * several empty subclasses in this interface bind T to a concrete class.
     */
    public static class DataContainer<T> {
        public int code;
        public List<T> data;
        public String message;
    }

    //首页 “定位” -> “矿场” 中, 数据模型
    public static class MinerData {
        public int code;
        public boolean isRedDot; //是否需要更新 "矿场" 的小红点
        public boolean hasNew; //是否有新的话题
        public String redDotTips;
        /**
         * Paired with requestInterval, this lets a caller tell when the next poll is due, for
         * example requestTime 1000 plus requestInterval 60000 gives 61000.
         */
        public long requestTime;//上次请求的时间,用于计算轮询时间
        public long lastGotData;// 上次拉到数据的时间
        public long requestInterval; // 请求间隔
    }

    public static class PaperCountItem {
        public String count;
        public String rank;
    }

    /**
     * Unlike most envelopes here, code is a String and data is a single PaperCountItem rather than
     * a list.
     */
    public static class PaperCountData {
        public String code;
        public PaperCountItem data;
        public String message;
    }

    static public class Script {
        public int process;
        public String script;
        public int thread;
        public String version;
    }

    @DatabaseTable(tableName = "user_pay_remind")
    public static class UserPayRemind {
        /**
         * id = true makes userUid the primary key, so the table holds at most one remind flag per
         * user.
         */
        @DatabaseField(id = true)
        public int userUid;

        @DatabaseField(canBeNull = false)
        public boolean payRemind;

        /**
         * ORMLite builds rows through a no-argument constructor, so this empty one must stay even
         * though the code never calls it directly.
         */
        public UserPayRemind() {
        }

        public UserPayRemind(int userUid, boolean payRemmind) {
            this.userUid = userUid;
            this.payRemind = payRemmind;
        }
    }

    @DatabaseTable(tableName = "user_pay_type")
    public static class UserPayType {
        /**
         * As in user_pay_remind, userUid is the key, giving at most one payType row per user.
         */
        @DatabaseField(id = true)
        public int userUid;

        @DatabaseField(canBeNull = false)
        public int payType;

        /**
         * No-argument constructor kept for ORMLite to create objects when reading rows.
         */
        public UserPayType() {
        }

        public UserPayType(int userUid, int payType) {
            this.userUid = userUid;
            this.payType = payType;
        }
    }

    public static class Game {
        public int gameId;
        public String gameName; // 游戏名字
        public String imgUrl; // 游戏logo
        public String imgBigUrl; // 游戏背景
        public String imgSmallUrl; // 游戏icon url
        public int userCount; // 直播人数
        public String liveCount; // 直播间数目
        public long time; // 时间戳

        @Override
        public String toString() {
            // Returns gameName as it stands, so a Game without a name prints as null.
            return gameName;
        }

        @Override
        public boolean equals(Object o) {
            // Equality looks only at gameId, so two Game objects with the same id but different
            // names or counts are equal, and a set or list lookup treats them as one.
            return (o instanceof Game) && (gameId == ((Game) o).gameId);
        }

        @Override
        public int hashCode() {
            // Returns gameId so that hashCode agrees with equals, which keeps Game usable as a
            // HashMap or HashSet key.
            return gameId;
        }
    }

    public static class Data<T> {
        public List<T> data;
        /**
         * Starts at -1, so a caller can tell a pageSize never filled in from a real one.
         */
        public int pageSize = -1;
        public int code;
        public String message;
    }

    public static class Schedule {
        public String battleName;
        public long channel;
        public long endTime;
        public String firstTeamName;
        public String firstTeamUrl;
        public String gameFullName;
        public String gameShortName;
        public String imgRecommend;
        public String imgUrl;
        public long startTime;
        /**
         * Cache for getStartTime; it stays null until the first call.
         */
        private String startTimeText;
        public long subChannel;
        public int userCount;
        public int aid;  // 赛程分类
        public int baid; // 赛事id
        public int mid;  // 赛程id
        public String matchName; //联盟名称
        public String matchDesc; //小组赛/半决赛/总决赛
        public String date;
        public String time;
        public String secondTeamUrl;
        public String secondTeamName;

        public String getStartTime() {
            // Formats only on the first call and returns the stored text afterwards, so a later
            // change to startTime is not seen once the text is cached.
            if (startTimeText == null) {
                startTimeText = AppUtils2.formatHourMinute(startTime);
            }
            return startTimeText;
        }
    }

    /**
     * 首页 “定位” -> “正在直播” 中, 数据模型
     */
    public static class Live {
        public int liveUid;     // 主播ID
        public long sid;        // 频道ID
        public long subSid;     // 子频道ID
        public String snapshot; // 速观地址
        public String livePortait; // 主播头像
        public String gameName; // 游戏名字
        /**
         * Defaults to -1 rather than 0 when no game id is set.
         */
        public int gameId = -1; // 游戏id
        public String liveNick; // 主播昵称
        public String liveName; // 房间名称,非直播名
        public String contentIntro; // 直播标题
        public int users;       // 直播人数
        public long startTime;  // 直播开始时间
        public int sex;         // 主播性别：1男 2女
        public String cameraOpen; //是否显示摄像头
        public int recommendStatus; //推荐状态
        /**
         * The hot and recommend lists in Recommend both hold Live objects.
         */
        public boolean hot; //用于首页推荐
        public int scoreIntro;
        public int limit;//限制
        private String startTimeText;

        /**
         * Same lazy, cached formatting as Schedule.getStartTime: startTime is read only the first
         * time.
         */
        public String getStartTime() {
            if (startTimeText == null) {
                startTimeText = AppUtils2.formatHourMinute(startTime);
            }
            return startTimeText;
        }

        /**
         * MALE and FEMALE are the two values the sex field uses.
         */
        public static final int MALE = 1;
        public static final int FEMALE = 2;

        public boolean cameraOpen() {
            // Exact, case-sensitive match: only "1" or "true" count as open, so "True" or "yes"
            // give false.
            return cameraOpen.equals("1") || cameraOpen.equals("true");
        }

        @Override
        public boolean equals(Object o) {
            // Two Live objects are the same live when liveUid matches, whatever their other fields
            // hold.
            return (o instanceof Live) && (liveUid == ((Live) o).liveUid);
        }

        @Override
        public int hashCode() {
            // Returns liveUid to stay consistent with equals.
            return liveUid;
        }
    }


    public static class MessageDetail {
        public String articleID;
        public String commentCount;
        public String commentUrl;
        public String digest;
        public String prefix;
        public String pubtime;
        public String thumbImageUrl;
        public String title;
    }


    public static class MessageItem {
        public List<MessageDetail> detail;
        public String offset;
        public int pageNum;
        public int pageSize;
        public int totalNum;
    }

    public static class MessageItemData {
        public int code;
        public MessageItem data;
        public String message;
    }


    public static class CommentItem {
        public String count;
    }

    public static class CommentItemData {
        public int code;
        public CommentItem data;
        public String message;
    }


    public static class PushedCommentItem {
        public String count;
        public String url;
    }

    public static class PushedCommentData {
        public int code;
        public PushedCommentItem data;
        public String message;
    }


    /**
     * Carries a fetched MessageItem together with paging state: the offset just used, the next
     * offset and whether more can be loaded.
     */
    public static class MessageItemDataResult {
        public MessageItem messageItem;
        public boolean success;
        public String curOffset;
        public boolean increasable;
        public String offset;
    }


    public static class VideoDefinition {
        public String definition;
        public String height;
        public String size;
        public String url;
        public String width;
    }

    public static class VideoShowDetailData {
        public List<VideoDefinition> definitions;
        public String channel;
        public String comment_sum;
        public String cover;
        public String duration;
        public String height;
        public String source_size;
        public String play_sum;
        public String udb;
        public String upload_end_time;
        public String upload_start_time;
        public String vid;
        public String video_title;
        public String width;
        public String yyuid;
        public String zan_sum;
    }


    public static class VideoShowDetailResult {
        public int code;
        public VideoShowDetailData data;
        public String message;
    }


    public static class VideoShowSubscribeResult {
        public int code;
        public String data;
        public String message;
    }


    public static class VideoShowItem {
        public String aid;
        public String channel;
        public String comment_sum;
        public String cover;// 截图
        public String duration;
        public String height;
        public String image_url;
        public String nick_name;
        public String play_sum;
        public String source_size;
        public boolean subscribe_state;
        public String udb;
        public String upload_end_time;
        public String upload_start_time;
        public String vid;
        public String video_title;
        public String video_url;
        public String width;
        public String yyuid;
        public String zan_sum;

        /**
         * Defaults to true, so an item counts as playable unless something sets it to false.
         */
        public boolean canPlay = true;
    }


    public static class VideoShowData {
        public List<VideoShowItem> video;
        public int pageNum;
        public int pageSize;
        public int totalnum;
    }


    public static class VideoShowItemData {
        public int code;
        public VideoShowData data;
        public String message;
    }

    /**
     * Same paging wrapper as MessageItemDataResult, but for VideoShowData.
     */
    public static class VideoShowDataResult {
        public VideoShowData videoShowData;
        public boolean success;
        public String curOffset;
        public boolean increasable;
        public String offset;
    }

    /**
     * 定位页的消息模块的提醒数据,可适当进行“读写”操作
     */
    public static class MessageTipItem {
        /**
         * The fields default to "" and false rather than null; Discovery treats an empty cid as a
         * failed load and retries.
         */
        public String latestNews = "";
        public boolean newMessage = false;
        public String cid = "";

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    public static class MessageColumn {
        public String cid;
        public String name;
    }

    /*
    * 定位页的消息模块的提醒数据
    * @{link MessageTipItem}
    * ----------------------------------------*/
    public static class MessageTip {
        public List<MessageColumn> column;
        public String hash;
        public String latestNews;
        public String pubtime;
    }


    public static class MessageTipData {
        public int code;
        public MessageTip data;
        public String message;
    }


    // 推荐的直播间
    public static class Recommend {
        /**
         * Payload of RecommendData, holding three separate lists: matches as Schedule items and
         * the hot and recommended rooms as Live items.
         */
        public List<Schedule> match;
        public List<Live> hot;
        public List<Live> recommend;
    }


    public static class LiveData {
        public int code;
        public String message;
        public Live info;
    }


    @DatabaseTable(tableName = "live_history")
    public static class LiveHistory {
        /**
         * liveUid alone is the primary key, so the table keeps one row per live uid, not one per
         * user and live pair.
         */
        @DatabaseField(id = true)
        public int liveUid;
        @DatabaseField
        public int userUid;
        @DatabaseField
        public long visitTime; // 时间戳
    }


    public static class RecommendData {
        public int code;
        public int pageSize;
        public String message;
        public Recommend data;
    }


    public static class LiveListData extends Data<Live> {
    }


    /**
     * 定位页->离线
     */
    public static class Reg {
        public int aid;//	赛程类型id	int
        public long channelId;//	频道id	long
        public long startTime; //开始时间
        private String startTimeText;
        public String gameName; //	游戏名称	string
        public int type;//	状态	int
        /**
         * Defaults to -1 when no game id is set, as in Live.
         */
        public int gameId = -1;//游戏id
        public boolean isLiving;//是否在直播
        public String name;
        public String thumb;
        public int users;
        public long subChannelId;

        /**
         * Cached like the other getStartTime methods: formatted on the first call, then reused.
         */
        public String getStartTime() {
            if (startTimeText == null) {
                startTimeText = AppUtils2.formatHourMinute(startTime);
            }
            return startTimeText;
        }
    }


    public static class RegListData extends Data<Reg> {
    }

    public static class CheckRegResult {
        public boolean isReserved;
        public int returnCode; // error code.
    }

    public static class CacheInfo {
        public String liveName;
        public String liveNick;
    }

    public static class SearchDataCache {
        public int code;
        public String message;
        public List<CacheInfo> data;
    }

    /**
     * 首页搜索
     */
    public static class SearchData {
        public int code;
        public List<Live> live;
        public List<Game> gameCatalog;
        public String message;
    }


    /*搜索历史记录Db保存*/
    @DatabaseTable(tableName = "search_1.2.0")
    public static class Search {
        /**
         * The search text is the primary key, so each distinct text occupies one row and time
         * records when it was searched.
         */
        @DatabaseField(id = true)
        public String text; // 搜索内容
        @DatabaseField
        public long time; // 搜索时间

        /**
         * No-argument constructor ORMLite uses when reading rows.
         */
        public Search() {
        }

        public Search(String text, long time) {
            this.text = text;
            this.time = time;
        }
    }


    public static class HistoryLiveData {
        public int code;
        public String message;
        public List<Live> data;
    }


    /**
     * The element type is itself a List, so data is a list of lists of DiscoveryInfo.
     */
    public static class DiscoveryListData extends Data<List<DiscoveryInfo>> {
    }


    public static class PushMessage {
        public String alert;
        public String sound;
        public String sid;
        public String subsid;
        public String userCount;
        public String badge;
        public String gameId;
    }


    public static class DiscoveryInfo {
        /**
         * The three values that the position field uses.
         */
        public static final int POSITION_OWN = 1;
        public static final int POSITION_VIP = 2;
        public static final int POSITION_EXT = 3;

        public int id;
        public String name;
        public String iconUrl;
        public String description;
        public boolean isNew;
        public boolean isActivity;

        public String type;
        public int position;
        public String appKey;
        public String url;
    }


    public static class GameData {
        public GameDataData data;
        public int code;
        public String message;
    }


    public static class GameItemListData extends Data<GameContentItemItem> {
    }


    public static class GameDataData {
        public List<GameHeaderItem> recommend;
        public List<GameContentItem> content;
    }


    public static class GameContentItem {
        public String type;
        public String categoryName;
        public int categoryId;
        public String subjectName;
        public int subjectId;
        public int isMore;
        public List<GameContentItemItem> itemList;
        public List<Live> liveList;
        public String icon;
        public String color;


        /**
         * Picks the name by type: "category" gives categoryName and "subject" gives subjectName;
         * any other type leaves the result as "".
         */
        public String getName() {
            String str = "";
            switch (type) {
                case "category":
                    str = categoryName;
                    break;
                case "subject":
                    str = subjectName;
                    break;
            }
            return str;
        }

        /**
         * Same type switch as getName: "category" gives categoryId, "subject" gives subjectId, and
         * any other type gives -1.
         */
        public int getID() {
            int id = -1;
            switch (type) {
                case "category":
                    id = categoryId;
                    break;
                case "subject":
                    id = subjectId;
                    break;
            }
            return id;
        }
    }


    public static class GameHeaderItem {
        public int itemId;
        public String imgUrl;
        public String itemName;
    }


    public static class GameContentItemItem {
        public int itemId;
        public String imgUrl;
        public String itemName;

        @Override
        public boolean equals(Object o) {
            // Equal when itemId matches; hashCode returns itemId to match.
            return (o instanceof GameContentItemItem) && (itemId == ((GameContentItemItem) o).itemId);
        }

        @Override
        public int hashCode() {
            return itemId;
        }
    }


    /*推荐信息*/
    public class RecommendLive {
        public String sid;      //频道ID
        public String subSid; //子频道ID,可单独进入子频道
        public String snapshot; //截图
        public String nickName; // 昵称
        public String users; //当前在线人数
        public String gameFullName; //游戏名称
        public String introduction;// 内容简介
        public String pic; //主播头像
        public String profileInfo; //直播标题
    }


    /*首页定位推荐直播*/
    public class RecommendLiveData extends Data<RecommendLive> {
    }


    /*定位页－听界面数据*/
    public class LivePageData extends Data<Live> {
    }


}
