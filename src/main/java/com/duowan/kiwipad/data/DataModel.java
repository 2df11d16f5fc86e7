/*
 * Keeps one cached HTTP request object per data-type key and routes load, search and history calls
 * to it. Most public methods wrap their work in a runnable passed to ViewBinder.execute, and those
 * runnables call back into the private helpers (downloadPage, createParams, searchKeyword,
 * queryHistory) through the static access methods. getModelByType lazily builds the request object
 * for a key, and numeric keys map to per-game live lists. Two listeners reset or update the
 * registration store when the login changes or an "inform" result arrives, and they show load-more
 * toasts. start binds eventReceiver to networkType and stop unbinds it, so the two calls must be
 * paired.
 */
package com.duowan.kiwipad.data;

import com.duowan.ark.app.BaseApp;
import com.duowan.biz.BizModel;
import com.duowan.biz.KiwiBizApp;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import app.core.AppConfig;
import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.BannerListRequest;
import app.core.CachedRequestRunnable;
import app.core.CollectionUtil;
import app.core.DataLoader;
import app.core.DataModelClearRunnable;
import app.core.DataModelPagedRunnable;
import app.core.DataModelPositionRunnable;
import app.core.DataModelPostRunnable;
import app.core.DataModelRandomLiveRunnable;
import app.core.DataModelRequestRunnable;
import app.core.DataModelResetRunnable;
import app.core.DataModelTagRunnable;
import app.core.DataModelUpdateRunnable;
import app.core.DiscoveryRequest;
import app.core.EventHub;
import app.core.EventCallback;
import app.core.GameDataRequest;
import app.core.GameVisitRunnable;
import app.core.HistoryDeleteRunnable;
import app.core.HistoryManager;
import app.core.HotLiveNotifyRequest;
import app.core.HttpDataRequest;
import app.core.HttpClient2.HttpRequest;
import app.core.HttpRequestRunnable;
import app.core.LiveHistoryDetailRequest;
import app.core.LiveHistoryRequest;
import app.core.LiveListRequest;
import app.core.LiveListRequestRunnable;
import app.core.Logger4;
import app.core.MessageListRequest;
import app.core.MessageTipRequest;
import app.core.LiveStatRequest;
import app.core.RecommendLiveRequest;
import app.core.ScheduleListRequest;
import app.core.PagedDataRequest;
import app.core.PreferenceStore;
import app.core.MethodSignature;
import app.core.RecommendRequest;
import app.core.RegistrationManager;
import app.core.SearchCacheRequest;
import app.core.SearchRequest;
import app.core.SetSpeakerUidMethod;
import app.core.ToastUtil;
import app.core.ValueBinding;
import app.core.VideoShowDetailRequest;
import app.core.VideoShowListRequest;
import app.core.VideoShowSubscribeRequest;
import app.core.ViewBinder;

public class DataModel extends BizModel {
    /**
     * Integer event ids posted by this model: queryHistory posts code8 with the search history
     * list, and code12 carries a DataResult that both listeners here and LiveDataModel consume.
     */
    public interface DataEvent {
        public int
        code0 = 0,
                code1 = 1,
                code2 = 2,
                code3 = 3,
                code4 = 4,
                code5 = 5,
                code6 = 6,
                code7 = 7,
                code8 = 8,
                code9 = 9,
                code10 = 10,
                code11 = 11,
                code12 = 12,
                code13 = 13,
                code14 = 14,
                code15 = 15,
                code16 = 16,
                code17 = 17,
                code18 = 18,
                code19 = 19,
                code20 = 20,
                code21 = 21,
                code22 = 22,
                code23 = 23,
                code24 = 24,
                code25 = 25,
                code26 = 26,
                code27 = 27;
    }

    /**
     * Bound to LoginModel events; handles event 9 (own info received) and event 2 (logout).
     */
    @ViewBinder.EventBinding(target = LoginModel.class)
    private EventCallback loginListener = new EventCallback() {

        @EventHub.Subscribe(9)
        public void onMyInfo() {
            int nurrentLoginId = AppConfig2.loginState.getValue();
            int lastLoginId = PreferenceStore.getInstance(BaseApp.gContext).getInt("lastLoginUid", 0);
            // The store is reset only when switching from one real account to another: stored 0
            // and current 123 keeps the records, while stored 123 and current 456 resets them.
            if (lastLoginId != nurrentLoginId) {
                if (lastLoginId != 0) {
                    getInformStore().reset();
                }
            }
            // Written on every call so the next comparison uses the account just seen.
            PreferenceStore.getInstance(BaseApp.gContext).putInt("lastLoginUid", nurrentLoginId);
        }

        @EventHub.Subscribe(2)
        public void onLogOut() {
            // 清楚提醒记录
            getInformStore().reset();
        }
    };

    @ViewBinder.EventBinding(target = DataModel.class)
    private EventCallback dataListener = new EventCallback() {

        // Receives every code12 result, whatever its type, so the toast logic applies to all paged
        // lists.
        @EventHub.Subscribe(value = DataModel.DataEvent.code12)
        public void onDataResult(DataResult<Model.Reg> result) {
            if ("inform".equals(result.type) && result.success) {
                getInformStore().updateRegs(result.items);
            }
            // Page -1 (no paging) and page 0 (first page) never toast; only later pages report a
            // failure or an empty page.
            if (result.page > 0) { // 尝试刷新更多
                if (!result.success) {
                    ToastUtil.showResource(R.string.wrong_load_more);
                } else if (CollectionUtil.isEmpty(result.items)) {
                    ToastUtil.showResource(R.string.empty_load_more);
                }
            }
        }
    };

    // Entry points used by the request runnables
    public static RegistrationManager accessInformStore(DataModel model) {
        return model.getInformStore();
    }

    public static HttpRequest accessCreateParams(DataModel model, String type, int page) {
        return model.createParams(type, page);
    }

    public static void accessSearchKeyword(DataModel model, String keyword) {
        model.searchKeyword(keyword);
    }

    public static void accessDownloadPage(DataModel model, String type, int page, HttpRequest extra) {
        model.downloadPage(type, page, extra);
    }

    public static void accessDownloadWithOffset(DataModel model, String type, String anchor, HttpRequest extra) {
        model.downloadWithOffset(type, anchor, extra);
    }

    public static void accessDownloadType(DataModel model, String type, HttpRequest extra) {
        model.downloadType(type, extra);
    }

    /**
     * Returns the live map itself, so changes made through it alter what getModelByType returns;
     * this access is not synchronized on the model.
     */
    public static Map<String, HttpDataRequest> accessModelCache(DataModel model) {
        return model.modelCache;
    }

    public static void accessQueryHistory(DataModel model) {
        model.queryHistory();
    }

    /**
     * Looked up on each call rather than held in a field.
     */
    private RegistrationManager getInformStore() {
        return RegistrationManager.getInstance(this);
    }

    public void addInterestingGameId(int gameId) {
        // Like most actions below, the work is done by the runnable handed to ViewBinder.execute,
        // not in this method.
        ViewBinder.execute(new GameVisitRunnable(this, gameId));
    }

    public void search(String gameId) {
        ViewBinder.execute(new DataModelTagRunnable(this, gameId));
    }

    public void checkReg(int aid) {
        ViewBinder.execute(new DataModelPositionRunnable(this, aid));
    }

    public void reg(int aid, boolean isReg, int position) {
        ViewBinder.execute(new DataModelUpdateRunnable(this, aid, isReg, position));
    }

    public void refreshReg() {
        ViewBinder.execute(new DataModelResetRunnable(this));
    }

    public void refreshRadom() {
        ViewBinder.execute(new DataModelRandomLiveRunnable(this));
    }

    public void clearInform() {
        getInformStore().clearRegs();
    }

    public void onLoginChange() {
        getInformStore().reset();
    }

    public List<Model.Reg> getInform() {
        return getInformStore().getRegs();
    }

    /**
     * hasRegState tells whether the store holds a state for the position, while getRegState reads
     * that state's value.
     */
    public boolean hasRegState(int position) {
        return getInformStore().hasFlag(position);
    };

    public boolean getRegState(int position) {
        return getInformStore().isFlagged(position);
    }

    public void readInform(int position) {
        getInformStore().removeReg(position);
    }

    public void getCommentData(String url) {
        ViewBinder.execute(new HttpRequestRunnable(this, url));
    }

    public void getCommentCount(String url, HttpRequest param) {
        ViewBinder.execute(new CachedRequestRunnable(this, url, param));
    }

    public void refreshSearchHistory() {
        ViewBinder.execute(new DataModelClearRunnable(this));
    }

    public void removeHistory(Collection<Model.Live> lives) {
        ViewBinder.execute(new HistoryDeleteRunnable(this, lives));
    }

    /**
     * Payload of code12 events. create sets only type, page and success, leaving hasMore false,
     * total 0 and items null until the caller fills them.
     */
    public static class DataResult<T> {
        public String type;
        public boolean success;
        public boolean hasMore;
        public int total;
        public int page;
        public List<T> items;

        public static <T> DataResult<T> create(String type, int page, boolean success) {
            DataResult<T> result = new DataResult<T>();
            result.type = type;
            result.page = page;
            result.success = success;
            return result;
        }
    }

    public void refresh(String type) {
        // Page -1 means createParams adds no "page" parameter.
        refresh(type, -1);
    }

    public void getFindMessage() {
        // A new request object on each call, outside modelCache.
        new MessageTipRequest().refresh();
    }

    public void findeVideoDetail(HttpRequest request) {
        new VideoShowDetailRequest().load(request, true);
    }

    public void subscribe(HttpRequest request) {
        new VideoShowSubscribeRequest().loadByPost(request, true);
    }

    public void refreshVideoList(String key, HttpRequest request) {
        ViewBinder.execute(new DataModelRequestRunnable(this, key, request));
    }

    public void refreshV2(String type, String biz, HttpRequest extra) {
        ViewBinder.execute(new DataModelPostRunnable(this, type, biz, extra));
    }

    public void refresh(String type, HttpRequest extra) {
        // With a non-null extra, downloadPage sends extra as is and builds no parameters.
        requestList(type, -1, extra);
    }

    /**
     * Load data
     * 
     * @param type
     *            data type
     * @param page
     *            page number, -1 for none
     */
    public void refresh(String type, int page) {
        requestList(type, page, null);
    }

    /**
     * Both arguments are ignored; the inform refresh runs only while a user is logged in.
     */
    public void onUpdate(Integer i, Object[] params) {
        if (BizFacade.isUserLoggedIn()) {
            getInformStore().refreshInformIfDue();
        }
    }

    public void queryLive(int i) {
        ViewBinder.execute(new LiveListRequestRunnable(this, i));
    }

    private void requestList(String type, int page, HttpRequest extra) {
        // Every refresh overload ends here, so paged loads all go through DataModelPagedRunnable.
        ViewBinder.execute(new DataModelPagedRunnable(this, type, page, extra));
    }

    private void downloadPage(String type, int page, HttpRequest extra) {
        HttpDataRequest dataModel = getModelByType(type);
        // Non-numeric keys missing from createModel yield null and are only logged.
        if (dataModel == null) {
            Logger4.e(this, "download invalid type: %s", type);
        } else {
            // When extra is given, page has no effect. The second load argument is true only for
            // numeric game keys.
            HttpRequest request = extra != null ? extra : createParams(type, page);
            dataModel.load(request, isNumeric(type));
        }
    }

    private void downloadType(String type, HttpRequest extra) {
        HttpDataRequest dataModel = getModelByType(type);
        if (dataModel == null) {
            Logger4.e(this, "download invalid type: %s", type);
        } else {
            // Unlike downloadPage, extra is never replaced and the flag is always true.
            HttpRequest request = extra;
            dataModel.load(request, true);
        }
    }

    private void downloadWithOffset(String type, String anchor, HttpRequest extra) {
        HttpDataRequest dataModel = getModelByType(type);
        if (dataModel == null) {
            Logger4.e(this, "download invalid type: %s", type);
        } else {
            // extra must be non-null, and the caller's own request object is changed by the put.
            HttpRequest request = extra;
            request.put("offset", anchor);
            dataModel.load(request, true);
        }
    }

    /**
     * Keys are type strings; an unknown key is stored as null, so each later lookup calls
     * createModel again.
     */
    private Map<String, HttpDataRequest> modelCache = new HashMap<String, HttpDataRequest>();

    /**
     * Synchronized so two threads asking for a new key cannot create two instances for it.
     */
    public synchronized HttpDataRequest getModelByType(String type) {
        HttpDataRequest model = modelCache.get(type);
        if (model == null) {
            model = createModel(type);
            modelCache.put(type, model);
        }
        return model;
    }

    private HttpDataRequest createModel(String vt) {
        HttpDataRequest model = null;
        // A null key throws NullPointerException in a string switch.
        switch (vt) {
        case "pad_allcount":
            model = new LiveStatRequest();
            break;
        case "pad_allgame":
            model = new RecommendLiveRequest();
            break;
        case "category":
            model = new PagedDataRequest<Model.GameContentItemItem>(vt, Model.GameItemListData.class,
                    AppConfig.CATEGORY_LIST_URL);
            break;
        case "reg":
            model = new PagedDataRequest<Model.Reg>(vt, Model.RegListData.class, AppConfig.RESERVED_URL);
            break;
        // "reg", "randomLive" and "inform" share class and URL but get separate instances, each
        // tagged with its own key.
        case "randomLive":
            model = new PagedDataRequest<Model.Reg>(vt, Model.RegListData.class, AppConfig.RESERVED_URL);
            break;
        case "inform":
            model = new PagedDataRequest<Model.Reg>(vt, Model.RegListData.class, AppConfig.RESERVED_URL);
            break;
        case "banner":
            model = new BannerListRequest();
            break;
        case "notify":
            model = new HotLiveNotifyRequest();
            break;
        case "pad_recommend":
            model = new ScheduleListRequest();
            break;
        case "game":
            model = new GameDataRequest();
            break;
        case "subject":
            model = new PagedDataRequest<Model.Live>(vt, Model.LivePageData.class,
                    AppConfig.SUBJECT_LIST_URL);
            break;
        case "recommend":
            model = new RecommendRequest();
            break;
        case "messageList":
            model = new MessageListRequest();
            break;
        case "discovery":
            model = new DiscoveryRequest();
            break;
        case "search":
            model = new SearchRequest();
            break;
        case "searchCache":
            model = new SearchCacheRequest();
            break;
        case "history":
            model = new LiveHistoryRequest();
            break;
        // The key is matched exactly as spelled here, so callers must use the same spelling.
        case "lastHistroy":
            model = new LiveHistoryDetailRequest();
            break;
        case "videoshowlist":
            model = new VideoShowListRequest();
            break;
        default:
            // A numeric key becomes a live list for that game, e.g. "1663" gives
            // LiveListRequest(1663); other keys give null.
            model = isNumeric(vt) ? new LiveListRequest(Integer.valueOf(vt)) : null;
            break;
        }
        return model;
    }

    /**
     * Example: createParams("1663", 2) gives the base parameters plus page=2 and gameId=1663,
     * while createParams("recommend", -1) gives the base parameters plus game ids under "gameid".
     */
    private HttpRequest createParams(String vt, int page) {
        HttpRequest params = HistoryManager.buildRequestParams();
        if (page != -1) {
            params.put("page", String.valueOf(page));
        }
        if (vt.equals("game")) {
            // For "game" the base parameters and any page are discarded and an empty request is
            // returned.
            params = new HttpRequest();
        } else if (isNumeric(vt)) {
            params.put("gameId", vt);
        } else if (vt.equals("recommend")) {
            HistoryManager.addGameIdsParam(params, "gameid");
        }
        return params;
    }

    private boolean isNumeric(String str) {
        // An optional sign followed by zero or more digits: "-12" and "+7" match, "12a" fails, and
        // an empty string or a lone sign also matches. The pattern is compiled anew on each call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * The same instance must be passed to bind and unbind for stop to remove what start added.
     */
    private MethodSignature eventReceiver = new SetSpeakerUidMethod(this);

    @Override
    public void start() {
        super.start();
        ValueBinding.bind(this, eventReceiver, AppConfig2.networkType);
    }

    @Override
    public void stop() {
        ValueBinding.unbind(this, eventReceiver, AppConfig2.networkType);
        super.stop();
    }

    public void setSpeakerUid(Integer uid) {
        // A uid of 0 is not recorded; the Integer is unboxed, so null would throw.
        if (uid != 0) {
            HistoryManager.addHistory(uid);
        }
    }

    public void closedNotify(Model.NotifyData notifyData) {
        if (notifyData != null) {
            // Adds the id of the first entry in notifyData.data, which must be non-empty, to the
            // stored closed set and writes the whole set back; a repeated id leaves the set
            // unchanged.
            Set<String> closeSets = PreferenceStore.getInstance(BaseApp.gContext).getStringSet("hot_live_notify_closed",
                    new HashSet<String>());
            closeSets.add(notifyData.data.get(0).id);
            PreferenceStore.getInstance(BaseApp.gContext).putStringSet("hot_live_notify_closed", closeSets);
        }
    }

    /**
     * Search
     */
    private void searchKeyword(String keyword) {
        // The keyword goes on top of the base parameters into the cached "search" request.
        HttpRequest params = HistoryManager.buildRequestParams();
        params.put("keyword", keyword);
        HttpDataRequest model = getModelByType("search");
        model.load(params, true);
    }

    /**
     * Returns the matching lives in history order. Example: lives [A uid 1, B uid 2] and history
     * [2, 1] give [B, A], and the input list ends up empty.
     */
    private List<Model.Live> matchLiveHistory(List<Model.Live> lives, List<Model.LiveHistory> history) {
        List<Model.Live> list = new ArrayList<>();
        for (Model.LiveHistory liveHistory : history) {
            for (Model.Live live : lives) {
                if (liveHistory.liveUid == live.liveUid) {
                    list.add(live);
                    // Removing the match takes it out of the caller's list so that it can pair
                    // with only one history entry; the break right after leaves the loop before it
                    // can go on over the changed list.
                    lives.remove(live);
                    break;
                }
            }
        }
        return list;
    }

    private void queryHistory() {
        List<Model.Search> list;
        try {
            QueryBuilder qb = DataLoader.getDao(KiwiBizApp.gContext,
                    Model.Search.class).queryBuilder();
            // Descending, so the newest searches come first.
            qb.orderBy("time", false);
            list = qb.query();
            notifyEvent(DataEvent.code8, list);
        } catch (SQLException e) {
            Logger4.e("queryHistory", "Database query exception : %s", e);
            // On a query failure an empty list is still posted, so code8 listeners always receive
            // a reply.
            list = new ArrayList<>();
            notifyEvent(DataEvent.code8, list);
        }
    }
}
