package app.core;

import static org.junit.Assert.assertEquals;

import com.duowan.push.PushEntity;
import com.duowan.push.PushMsg;
import org.junit.Test;

public class JceTest {

    /** A push message, a JCE struct holding another, crosses the wire in a WUP packet and reads back equal. */
    @Test
    public void pushMessageRoundTripsThroughWupPacket() {
        PushMsg sent = new PushMsg("push-7", new PushEntity(16, "Live now", "live://sid=82911001&subsid=82911001"));
        WupPacket out = new WupPacket();
        out.setServantName("MsgHandle");
        out.setFuncName("PushMsg");
        out.setRequestId(42);
        out.put("request", sent);

        WupPacket in = new WupPacket();
        in.decode(out.encode());
        assertEquals("MsgHandle", in.getServantName());
        assertEquals("PushMsg", in.getFuncName());
        assertEquals(42, in.getRequestId());
        PushMsg received = in.get("request", new PushMsg());
        assertEquals(sent, received);
        assertEquals("Live now", received.getPush().getAlert());
    }
}
