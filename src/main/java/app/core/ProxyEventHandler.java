/*
 * Sends each incoming sync packet for a ProxyTransmitModule down a branch chosen by its type code.
 * Type 1 carries a service id and a byte payload, which go to the module's service dispatcher.
 * Type 2 is only logged. Type 4 carries a channel state that is published to
 * DynamicActivityState.taskCount. State 2 also sends the list of subscribed service types and
 * fires the transmit-ready event. Any other type is logged as an error and passed to an
 * ensure(false) check.
 */
package app.core;

import com.duowan.biz.proxyTransmit.ProxyTransmitModule;
import com.duowan.sdk.def.Event_Biz;

public class ProxyEventHandler implements EventListener {
    final ProxyTransmitModule proxyModule;

    public ProxyEventHandler(ProxyTransmitModule module) {
        proxyModule = module;
    }

    @Override
    public void onEvent(SdkEvent event) {
        // The cast expects every event delivered here to be a SyncBase; each branch then casts
        // again to the packet class for its type.
        switch (((SyncPackets.SyncBase) event).getType()) {
            case 1: {
                SyncPackets.SyncBytesPacket bytesPacket = (SyncPackets.SyncBytesPacket) event;
                Logger4.debug("ProxyTransmitModule", "ETSvcData:svcType = %d, len(data) = %d", bytesPacket.id, bytesPacket.payload.length);
                ProxyTransmitModule.getSvcDispatcher(proxyModule).dispatch(bytesPacket.id, bytesPacket.payload);
                break;
            }
            case 2: {
                SyncPackets.SyncArrayPacket subscribeResPacket = (SyncPackets.SyncArrayPacket) event;
                Logger4.debug("ProxyTransmitModule", "ETSvcSubscribeRes");
                break;
            }
            case 4: {
                SyncPackets.SyncStatePacket statePacket = (SyncPackets.SyncStatePacket) event;
                Logger4.debug("ProxyTransmitModule", "ETSvcChannelState:state = %d", statePacket.state);
                DynamicActivityState.taskCount.setValue(Integer.valueOf(statePacket.state));
                if (statePacket.state == 2) {
                    // The dispatcher's registered service types become an int array and go to the
                    // connection handler before Transmit_State_Ready is dispatched.
                    ServiceDataRequests.IntListAckMessage intListAck = new ServiceDataRequests.IntListAckMessage(null);
                    intListAck.values = CollectionUtil.toIntArray(ProxyTransmitModule.getSvcDispatcher(proxyModule).getSvcTypes());
                    ConnectionFacade.getInstance().getHandler().handle(intListAck);

                    Logger4.debug("ProxyTransmitModule", "send subscribe req");
                    Event_Biz.Transmit_State_Ready.dispatch();
                }
                break;
            }
            default:
                Logger4.error("ProxyTransmitModule", "unknown type.");
                AppIdentityUtil.ensure(false);
                break;
        }
    }
}
