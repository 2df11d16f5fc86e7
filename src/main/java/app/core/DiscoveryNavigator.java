/*
 * Routes taps on discovery entries. handleDiscoveryClick first logs an analytics event carrying
 * the entry id. It then dispatches on the entry's type string to a native screen, a web page, an
 * app launch or download, or an app with a web fallback. After opening, it marks the entry as
 * read, persisting its id in preferences and refreshing the discovery data.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwipad.data.DataModel;
import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.recordervedio.VideoShowActivity;
import com.duowan.kiwipad.simpleactivity.MessageList;

import java.util.HashSet;
import java.util.Set;

public class DiscoveryNavigator {
    public static void handleDiscoveryClick(Activity activity, Model.DiscoveryInfo info) {
        BizFacade.onEventWithValue("10130", String.valueOf(info.id));
        // Only the four type strings shown are handled. Any other type returns before
        // markDiscoveryRead, so the entry stays marked new.
        switch (info.type) {
            case "native":
                openNativeDiscovery(activity, info);
                break;
            case "web":
                openWebDiscovery(activity, info);
                break;
            case "app":
                openAppDiscovery(activity, info);
                break;
            case "appweb":
                openAppWebDiscovery(activity, info);
                break;
            default:
                return;
        }
        markDiscoveryRead(info);
    }

    /**
     * Requests the find-message data only when the network is available; otherwise the method
     * shows a short toast and sends no request.
     */
    public static void loadFindMessage(Context activity) {
        if (NetworkHelper.isNetworkAvailable(activity)) {
            ViewBinder.newInstance(DataModel.class).getFindMessage();
        } else {
            Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing for entries already read. Otherwise it clears isNew in memory, refreshes the
     * discovery data and adds the id to the stored "readed_ids" set.
     */
    public static void markDiscoveryRead(Model.DiscoveryInfo info) {
        if (info.isNew) {
            info.isNew = false;
            ViewBinder.newInstance(DataModel.class).refresh("discovery");
            PreferenceStore prefStore = PreferenceStore.getInstance(BaseApp.gContext);
            // A fresh set is built with the new id plus every stored id, then written back; the
            // set read from the store is not modified. For example, stored {"3","5"} and id 7
            // become {"3","5","7"}, and a repeated id collapses in the set.
            Set<String> set = prefStore.getStringSet("readed_ids", new HashSet<String>());
            Set<String> tmp = new HashSet<String>();
            tmp.add(String.valueOf(info.id));
            for (String id : set) {
                tmp.add(id);
            }
            prefStore.putStringSet("readed_ids", tmp);
        }
    }

    /**
     * Mutates the current tip item and sets it back so that messageTip holds the updated value,
     * then resets isMuted to false. It is only reached from the 10001 case after the item was
     * checked to be non-null.
     */
    private static void clearMessageTip() {
        Model.MessageTipItem item = DynamicActivityState.messageTip.getValue();
        item.newMessage = false;
        DynamicActivityState.messageTip.setValue(item);
        AppConfig2.isMuted.setValue(false);
    }

    private static void openNativeDiscovery(Activity activity, Model.DiscoveryInfo info) {
        // The native entry is chosen by numeric id. An id with no case opens nothing, but
        // handleDiscoveryClick still marks it read.
        switch (info.id) {
            case 1: {
                // Id 1 opens the follow variant of the fans home while isHostLoading is true and
                // the plain fans home otherwise.
                if (DynamicActivityState.isHostLoading.getValue()) {
                    ChannelNavigator.openFansHomeFollow(activity);
                } else {
                    ChannelNavigator.openFansHome(activity);
                }
                break;
            }

            case 2: {
                ChannelNavigator.openEntertainment(activity);
                break;
            }
            case 10001: {
                Model.MessageTipItem item = DynamicActivityState.messageTip.getValue();
                // A missing tip or one with an empty cid falls back to loading the find message.
                // Only a tip with a cid opens MessageList with it under "message_cid" and then
                // clears the tip.
                if (item != null) {
                    if (TextUtils.isEmpty(item.cid)) {
                        loadFindMessage(activity);
                    } else {
                        Intent intent = new Intent(activity, MessageList.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("message_cid", item.cid);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        clearMessageTip();
                    }
                } else {
                    loadFindMessage(activity);
                }
                break;
            }
            case 10002: {
                // The open time is recorded in lastOpenMiner before the launch, so the timestamp
                // is set even if launchMiner fails.
                DynamicActivityState.lastOpenMiner.setValue(System.currentTimeMillis());
                UpdateManager.launchMiner(activity);
                break;
            }
            case 10003:
                activity.startActivity(new Intent(activity, VideoShowActivity.class));
                break;
        }
    }

    private static void openWebDiscovery(Activity activity, Model.DiscoveryInfo info) {
        ChannelNavigator.openWeb(activity, info.name, info.url, info.appKey, info.isActivity);
    }

    private static void openAppDiscovery(Activity activity, Model.DiscoveryInfo info) {
        new AppDownloader(info.appKey, info.name, info.url).openApp(activity);
    }

    /**
     * Tries to launch the installed package named by appKey. If the package manager reports the
     * package missing, the same entry is opened as a web page instead.
     */
    private static void openAppWebDiscovery(Activity activity, Model.DiscoveryInfo info) {
        try {
            AppDownloader.launchPackage(activity, info.appKey);
        } catch (PackageManager.NameNotFoundException e) {
            openWebDiscovery(activity, info);
        }
    }
}
