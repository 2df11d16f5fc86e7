/*
 * Decodes a text message. After the parent step, sequence comes from o(), sender from q(), and the
 * body bytes from k() are turned into text as UTF-16LE.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

import java.io.UnsupportedEncodingException;

public class ChannelTextMessage extends YYChannelMsgBase {

    public int sequence;
    public String sender;
    public String text;

    @Override
    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_CHANNEL_ONTEXT;
    }

    @Override
    public void a(byte[] data) {
        super.a(data);
        sequence = o();
        sender = q();
        byte[] text = k();
        try {
            // Java requires every platform to support UTF-16LE, so the catch is not expected to
            // run. If it did, text would keep its earlier value.
            this.text = new String(text, "utf-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
