/*
 * Routes a link taken from a banner or notification element to the matching screen by its scheme
 * prefix. open stores the activity in a static field for the helper methods and picks the helper
 * for http, fans, channel or game links. The finally block clears the field afterwards, even when
 * a helper throws. Each helper parses the rest of the link and calls ChannelNavigator.
 */
package app.core;

import android.app.Activity;

import com.duowan.biz.fans.api.Hosts;
import com.duowan.kiwipad.data.Model;

public class UrlHandler {

    private static final String httpPrefix = "http://";
    private static final String fansPrefix = "fans://";
    private static final String channelPrefix = "channel://";
    private static final String gamePrefix = "game://";

    /**
     * Set only while open runs; the helpers read it from here instead of taking it as a parameter.
     */
    private static Activity activity;

    // Dispatches a banner or notification link according to its scheme.
    public static void open(Activity activity, Object o) {
        UrlHandler.activity = activity;
        String url = null;
        String title = null;
        // Only banners carry a title, so for notifications title stays null. Any other object
        // leaves url null, and nothing opens; an unknown scheme is likewise ignored.
        if (o instanceof Model.BannerElement) {
            url = ((Model.BannerElement) o).url;
            title = ((Model.BannerElement) o).subject;
        } else if (o instanceof Model.NotifyElement) {
            url = ((Model.NotifyElement) o).url;
        }

        try {
            if (url != null) {
                if (url.startsWith(httpPrefix)) {
                    openHttp(url, title);
                } else if (url.startsWith(fansPrefix)) {
                    openFansHost(url.replace(fansPrefix, ""));
                } else if (url.startsWith(channelPrefix)) {
                    openChannel(url.replace(channelPrefix, ""));
                } else if (url.startsWith(gamePrefix)) {
                    openGame(url.replace(gamePrefix, ""));
                }
            }
        } finally {
            UrlHandler.activity = null;
        }
    }

    private static void openFansHost(String url) {
        // Example: 123/Alice gives uid 123 and name Alice; a link with no slash is ignored.
        int index = url.indexOf('/');
        if (index >= 0) {
            String uid = url.substring(0, url.indexOf('/'));
            String name = url.substring(index + 1, url.length());
            Hosts.HostJoinData data = new Hosts.HostJoinData();
            // A non-numeric uid makes Integer.valueOf throw NumberFormatException.
            data.uid = Integer.valueOf(uid);
            data.name = name;
            ChannelNavigator.showHostJoin(activity, data, 0);
        }
    }

    private static void openHttp(String url, String title) {
        ChannelNavigator.openWeb(activity, title, url, activity.getPackageName(), true);
    }

    private static void openChannel(String url) {
        // Example: 10/20 opens top channel 10 with sub channel 20; extra segments are ignored, and
        // fewer than two segments open nothing.
        String[] array = url.split("/");
        if (array.length >= 2) {
            String topsid = array[0];
            String subid = array[1];
            ChannelNavigator.openChannel(activity, Long.valueOf(topsid), Long.valueOf(subid), null, -1, "banner", 0);
        }
    }

    private static void openGame(String url) {
        int index = url.indexOf('/');
        if (index >= 0) {
            String game_id = url.substring(0, index);
            String name = url.substring(index + 1, url.length());
            ChannelNavigator.openSortList(activity, name, Integer.valueOf(game_id), "1");
        }
    }
}
