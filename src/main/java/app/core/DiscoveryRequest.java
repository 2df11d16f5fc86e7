/*
 * Builds the discovery page list. A stored copy of the last good response is reused while it is
 * younger than AppConfig.DEFAULT_TIMEOUT; otherwise the base class fetches a new one. A
 * successful, non-empty parse is dispatched as event 11, and its raw JSON is saved with a
 * timestamp. A failed or empty fetch falls back to the stored copy, or dispatches null when
 * nothing was ever saved. Parsing flattens the server's sections into one mixed list of items,
 * blank spacer items, the list of position-3 items and pairs of position-2 items.
 */
package app.core;

import android.util.Pair;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.data.Model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 发现页
 * 
 */
public class DiscoveryRequest extends HttpDataRequest {

    public DiscoveryRequest() {
        super(AppConfig.DISCOVERY_URL);
    }

    @Override
    public void load(HttpClient2.HttpRequest p, boolean forceLoad) {
        // Age of the stored response in milliseconds; with no stored timestamp getCacheTime
        // returns 0, so the age equals the current epoch time in milliseconds.
        long elapsedRealtime = System.currentTimeMillis() - getCacheTime();
        if (elapsedRealtime < AppConfig.DEFAULT_TIMEOUT) {
            loadCache();
        } else {
            super.load(p, forceLoad);
        }
    }

    @Override
    protected void onResult(boolean succeed, HttpClient2.HttpRequest p, String result) {
        if (succeed) {
            try {
                List<Object> items = parseDiscovery(result);
                // An empty parse result is handled like a failure, so saveCache is skipped and an
                // earlier good copy is not overwritten.
                if (!CollectionUtil.isEmpty(items)) {
                    dispatchList(items);
                    saveCache(result);
                    return;
                }
            } catch (Exception e) {
                Logger4.e(this, "download discovery fail: %s", e);
            }
        }
        // A time above zero means a response was saved before; otherwise listeners still get the
        // event, with a null list.
        if (getCacheTime() > 0) {
            loadCache();
        } else {
            dispatchList(null);
        }
    }

    private void loadCache() {
        try {
            // A parse error here is only logged, and then no event is dispatched at all.
            List<Object> items = parseDiscovery(PreferenceStore.getInstance(BaseApp.gContext)
                    .getString("discovery", ""));
            dispatchList(items);
        } catch (Exception e) {
            Logger4.e(this, "wrong place: %s", e);
        }
    }

    private void dispatchList(List<Object> items) {
        dispatchEvent(11, items);
    }

    private void saveCache(String result) {
        PreferenceStore store = PreferenceStore.getInstance(BaseApp.gContext);
        store.putString("discovery", result);
        store.putLong("discovery_time", System.currentTimeMillis());
    }

    /**
     * Each section keeps only its visible position-1 items, and the parsed model's lists are
     * changed in place. Non-empty sections are joined with an empty DiscoveryInfo between them,
     * and one more spacer follows the last. For example, sections [A,B] and [C] give A, B, spacer,
     * C, spacer.
     */
    private List<Object> parseDiscovery(String data) throws Exception {
        Model.DiscoveryListData info = AppUtils2.fromJson2(data, Model.DiscoveryListData.class);

        // whole list
        List<Object> objects = new ArrayList<Object>();

        // get all list
        List<List<Model.DiscoveryInfo>> sections = info.data;
        List<Model.DiscoveryInfo> scrolls = new ArrayList<Model.DiscoveryInfo>();
        List<Model.DiscoveryInfo> flows = new ArrayList<Model.DiscoveryInfo>();
        for (List<Model.DiscoveryInfo> section : sections) {
            Iterator<Model.DiscoveryInfo> iterator = section.iterator();
            while (iterator.hasNext()) {
                Model.DiscoveryInfo item = iterator.next();
                if (isVisible(item)) {
                    markRead(item);
                    // Only position 1 skips the remove below, through continue; break leaves the
                    // switch but not the loop. Positions 2 and 3, unknown positions and invisible
                    // items therefore all reach iterator.remove.
                    switch (item.position) {
                    case 1:
                        // 留在分组内
                        continue;
                    case 2:
                        scrolls.add(item);
                        break;
                    case 3:
                        flows.add(item);
                        break;
                    default:
                        break;
                    }
                }
                iterator.remove();
            }
            if (!CollectionUtil.isEmpty(section)) {
                if (!CollectionUtil.isEmpty(objects)) {
                    objects.add(new Model.DiscoveryInfo());
                }
                objects.addAll(section);
            }
        }

        // 加一行空白
        if (!objects.isEmpty()) {
            objects.add(new Model.DiscoveryInfo());
        }

        // flow 列表
        if (!scrolls.isEmpty() || !flows.isEmpty()) {
            // The flows list is added as a single row, even when it is empty, as long as scrolls
            // has items.
            objects.add(flows);
        }

        // 2 个一组
        int i = 0;
        // Pairs scroll items two at a time: five items give (0,1) and (2,3), and the check below
        // adds (4,null).
        for (; i + 1 < scrolls.size(); i += 2) {
            objects.add(Pair.create(scrolls.get(i), scrolls.get(i + 1)));
        }
        if (i < scrolls.size()) {// 落单的一个
            objects.add(Pair.create(scrolls.get(i), null));
        }

        return objects;
    }

    /**
     * Clears isNew when the item's id, as a string, is in the readed_ids set; the set is only read
     * here.
     */
    private void markRead(Model.DiscoveryInfo item) {
        if (item.isNew) {
            PreferenceStore store = PreferenceStore.getInstance(BaseApp.gContext);
            Set<String> ids = store.getStringSet("readed_ids",
                    new HashSet<String>());
            if (ids.contains(String.valueOf(item.id))) {
                item.isNew = false;
            }
        }
    }

    /**
     * An item is visible when its type is listed in AppConfig.TYPE_NAMES; a native item must also
     * pass isNativeAllowed.
     */
    private boolean isVisible(Model.DiscoveryInfo info) {
        return AppConfig.TYPE_NAMES.contains(info.type)
                && (!info.type.equals("native") || isNativeAllowed(info));
    }

    /**
     * The id must also be listed in AppConfig.ALLOWED_CODES.
     */
    private boolean isNativeAllowed(Model.DiscoveryInfo info) {
        // 子类型(id)为10000(主播中奖)的项目 只有 isLottery 时才显示
        return AppConfig.ALLOWED_CODES.contains(info.id)
                && (info.id != 10000 || AppConfig3.getInstance().isLottery());
    }

    /**
     * Time in milliseconds of the last saved response, or 0 if none was saved.
     */
    private long getCacheTime() {
        return PreferenceStore.getInstance(BaseApp.gContext).getLong("discovery_time", 0L);
    }
}
