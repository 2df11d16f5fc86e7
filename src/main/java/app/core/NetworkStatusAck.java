/*
 * Carries one status int, set from o() after the parent decoding step, under
 * MSG_NETWORK_STATUS_CHANGE.
 */
package app.core;

import com.yy.event.YYChannelMsgBase;

public class NetworkStatusAck extends YYChannelMsgBase {
        public int status;

        @Override
        public YYChannelMessageCode a() {
            return YYChannelMessageCode.MSG_NETWORK_STATUS_CHANGE;
        }

        @Override
        public void a(byte[] data) {
            super.a(data);
            this.status = o();
        }
    }
