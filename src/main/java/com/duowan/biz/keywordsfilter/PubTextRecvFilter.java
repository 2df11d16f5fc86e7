/*
 * Keeps a set of keywords for incoming live-room text, flags any text that contains one, and
 * reports hit counts to a server. loadKeywords restores the stored set and, when the stored copy
 * is over an hour old, fetches more keywords; addKeywords merges them in and persists the whole
 * set with a timestamp. filterText checks text against the set, and recordHit tallies each hit in
 * hitCounts. The first hit of a window schedules one delayed flush that serializes the tally with
 * buildReportJson, posts it with sendReport and clears it. addKeywords, filterText and that flush
 * all synchronize on the same lock object.
 */
package com.duowan.biz.keywordsfilter;

import com.duowan.ark.app.BaseApp;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.AppIdentityUtil;
import app.core.StringResponseHandler;
import app.core.BizFacade;
import app.core.CollectionUtil;
import app.core.HttpClient2;
import app.core.Logger4;
import app.core.PreferenceStore;

//直播间接收关键字过滤器
public class PubTextRecvFilter {
    private final static String logTag = "PubTextRecvFilter";
    /**
     * Grows only by union in addKeywords; loadKeywords swaps in the stored set wholesale.
     */
    private Set<String> keywords = new HashSet<String>();
    private final static String reportUrl = "http://api.m.livestream.example/filter/report/";
    private final static String keywordsUrl = "http://api.m.livestream.example/filter/keywords/";
    /**
     * Keyword to number of hits since the last flush; an empty map means no flush is pending.
     */
    private Map<String,Integer> hitCounts = new HashMap<String, Integer>();
    /**
     * 5 * 60 * 1000 = 300,000 ms between the first hit of a window and its report.
     */
    private final static int reportDelayMs = 5 * 60 * 1000;
    /**
     * Gson serializes each entry as an object with "keyword" and "count" fields.
     */
    static class ReportItem{
        public String keyword;
        public Integer count;

        private ReportItem() {
        }
    }
    private static PubTextRecvFilter mInstance;
    public static PubTextRecvFilter getInstance() {
        if(null == mInstance) {
            mInstance = new PubTextRecvFilter();
        }
        return mInstance;
    }
    private PubTextRecvFilter(){
    }
    public void addKeywords(String[] _keywords){
        AppIdentityUtil.assertTrue(_keywords.length>0);
        // The set is saved whole, not just the new words, so stored keywords are never dropped by
        // a later fetch.
        synchronized (lock) {
            keywords.addAll(CollectionUtil.toList(_keywords));
            saveKeywords(keywords);
        }
    }
    /**
     * The timestamp written here is what loadKeywords compares against its one-hour limit.
     */
    private void saveKeywords(Set<String> _keywords){
        AppIdentityUtil.assertTrue(_keywords.size()>0);
        Logger4.info(logTag, "%d keywords update", _keywords.size());
        PreferenceStore.getInstance(BaseApp.gContext).putStringSet("filter_keys_huya", _keywords);
        PreferenceStore.getInstance(BaseApp.gContext).putLong("filter_keys_huya_last_time", System.currentTimeMillis());
    }
    /**
     * Shape Gson fills from the keyword response; only data is read.
     */
    public static class KeywordsData{
        public int code;
        public String message;
        public String[] data;

        private KeywordsData() {
        }
    }
    public void loadKeywords() {
        // Replaces the in-memory set with the stored one, or with an empty set if nothing was
        // saved.
        keywords = PreferenceStore.getInstance(BaseApp.gContext).getStringSet("filter_keys_huya", new HashSet<String>());
        long lastUpdateTime = PreferenceStore.getInstance(BaseApp.gContext).getLong("filter_keys_huya_last_time", 0l);
        // 关键字列表超过一小时未更新时重新拉取
        if(System.currentTimeMillis() - lastUpdateTime > 60*60*1000) {
            // lastUpdateTime defaults to 0, so the first run, with nothing stored, always fetches.
            BaseApp.gAsyncHttpClient.get(keywordsUrl, new StringResponseHandler() {
                @Override
                public void onSuccessWithStatus(String data) {
                    try {
                        KeywordsData json = new Gson().fromJson(data,KeywordsData.class);
                        // A null data array throws inside addKeywords and lands in the catch
                        // below.
                        addKeywords(json.data);
                    }catch (Exception e) {
                        AppIdentityUtil.assertTrueWithMessage(false,e.toString());
                    }
                }
            });
        }
    }
    private final Object lock = new Object();
    /**
     * Returns true at the first keyword found as a substring, so only that keyword is counted even
     * when several match, and which one depends on HashSet iteration order.
     */
    public boolean filterText(String _text){
        synchronized (lock) {
            for (String keyword : keywords) {
                if (_text.contains(keyword)) {
                    Logger4.info(logTag, "%s will blocked", _text);
                    // Runs inside the lock, so recordHit's map updates cannot interleave with the
                    // flush.
                    recordHit(keyword);
                    return true;
                }
            }
        }
        return false;
    }
    private void recordHit(String _keyword){
        BizFacade.onEventWithValue("huya_key_word", _keyword);
        if(!hitCounts.containsKey(_keyword)) {
            // 首次命中时安排一次延迟上报
            if(hitCounts.size() == 0)
                BaseApp.runAsyncDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The same lock as filterText, so no hit is added between building the
                        // report and clearing the map.
                        synchronized (lock) {
                            sendReport(buildReportJson(hitCounts));
                            hitCounts.clear();
                        }
                    }
                },reportDelayMs);
            // Example: hits on "x", "x", "y" within five minutes leave {x=2, y=1}; only the first
            // "x" scheduled the flush.
            hitCounts.put(_keyword,1);
        }else {
            hitCounts.put(_keyword,hitCounts.get(_keyword)+1);
        }
    }
    /**
     * For {x=2, y=1} this yields a two-element array such as
     * [{"keyword":"x","count":2},{"keyword":"y","count":1}], in map order.
     */
    private static String buildReportJson(Map<String,Integer> _keywordHits){
        ReportItem[] keys = new ReportItem[_keywordHits.size()];
        int i=0;
        for (String key :
                _keywordHits.keySet()) {
            keys[i] = new ReportItem();
            keys[i].keyword = key;
            keys[i].count = _keywordHits.get(key);
            i++;
        }
        return new Gson().toJson(keys);
    }
    private static void sendReport(String _json){
        HttpClient2.HttpRequest req = new HttpClient2.HttpRequest();
        req.put("JSON",_json);
        // The body goes in a form field named "JSON"; either outcome is only logged, and the
        // counts were already cleared by the caller.
        BaseApp.gAsyncHttpClient.post(reportUrl, req, new StringResponseHandler() {
            @Override
            public void onSuccessWithStatus(String data) {
                Logger4.info(logTag,"reported filter keyword:%s",data);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Logger4.info(logTag,"report filter keyword failed:%s,%s", error.getMessage(),content);
            }
        });
    }
}
