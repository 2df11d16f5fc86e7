/*
 * Decodes per-sid online counts into a SparseIntArray. A count comes from o(), then that many key
 * and value pairs are put into the array. toString prints the success flag, the error id and each
 * pair as "key:value".
 */
package app.core;

import android.util.SparseIntArray;

import com.yy.event.YYChannelMsgBase;

public class OnlineCountAck extends YYChannelMsgBase {
    public SparseIntArray mSidAndOnLineCntArray;
    public boolean mSuccess;
    public int mErrId;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_CHANNEL_ONLINE_COUNT_ACK;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OnLineCountAck mSuccess:" + this.mSuccess + ", mErrId:" + this.mErrId);
        if (this.mSidAndOnLineCntArray != null) {
            sb.append(", mSidAndOnLineCntArray: ");
            for (int i = 0; i < this.mSidAndOnLineCntArray.size(); i++) {
                sb.append(this.mSidAndOnLineCntArray.keyAt(i) + ":" + this.mSidAndOnLineCntArray.valueAt(i) + " ");
            }
        }
        return sb.toString();
    }

    public void a(byte[] data) {
        super.a(data);
        // Decoding sets mSuccess to true every time it runs. mErrId is not set by this method.
        this.mSuccess = true;
        int len = o();
        // A fresh array replaces any earlier one. If a key repeats, the later value wins, because
        // put overwrites.
        this.mSidAndOnLineCntArray = new SparseIntArray();
        for (int i = 0; i < len; i++) {
            // Java evaluates arguments left to right, so the first o() result becomes the key and
            // the second becomes the value.
            this.mSidAndOnLineCntArray.put(o(), o());
        }
    }
}
