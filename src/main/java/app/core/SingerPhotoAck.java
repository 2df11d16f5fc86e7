/*
 * Holds a SparseArray of URL lists keyed by int, under MSG_CHANNEL_SINGER_PHOTO_ACK. Its a(byte[])
 * has no body, so decoding leaves mSingerPhotoUrls unchanged. toString prints only
 * "OnSingerPhotoAck".
 */
package app.core;

import android.util.SparseArray;

import com.yy.event.YYChannelMsgBase;

import java.util.List;

public class SingerPhotoAck extends YYChannelMsgBase {
    public SparseArray<List<String>> mSingerPhotoUrls;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_CHANNEL_SINGER_PHOTO_ACK;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OnSingerPhotoAck");

        return sb.toString();
    }

    public void a(byte[] data) {
    }
}
