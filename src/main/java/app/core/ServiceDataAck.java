/*
 * Decodes serviceType and then serviceId from two o() calls, in that order. data is then a new
 * String built from the result of l().
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class ServiceDataAck extends YYChannelMsgBase {
    public String data;
    public int serviceId;
    public int serviceType;

    public YYChannelMessageCode a() {
        return YYChannelMessageCode.MSG_SERVICE_DATA_ACK;
    }

    public void a(byte[] data) {
        super.a(data);
        this.serviceType = o();
        this.serviceId = o();
        this.data = new String(l());
    }
}
