package app.core;

import android.content.Context;

import com.duowan.kiwipad.R;

/**
 * The distribution channel this build was made for (string resource channelname, the same
 * value the statistics SDK is started with).
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static String getChannelId(Context context) {
        return context.getString(R.string.channelname);
    }
}
