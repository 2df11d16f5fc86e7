/*
 * Holds a map from uid to portrait URI string and a success flag. The class overrides only the
 * message code and toString, and adds no decoding of its own.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

import java.util.Map;

public class ImUserPortraitAck extends YYChannelMsgBase {
    public Map<Integer, String> mImUserPortraitMap;
    public boolean mSuccess = false;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_IM_USER_PORTRAIT_1X1_ACK;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OnImUserPortrait1x1Ack mSuccess:" + this.mSuccess);
        // A null map is reported as size 0 instead of causing an exception.
        sb.append(", mImUserPortraitMap size:" + (this.mImUserPortraitMap == null ? 0 : this.mImUserPortraitMap.size()) + "\n");
        // Entries are listed one per line, for example "uid:5, uri:x", and only when mSuccess is
        // true and the map is non-null.
        if (this.mSuccess && this.mImUserPortraitMap != null) {
            for (Integer uid : this.mImUserPortraitMap.keySet()) {
                sb.append("uid:" + uid + ", uri:" + ((String) this.mImUserPortraitMap.get(uid)) + "\n");
            }
        }
        return sb.toString();
    }
}
