/*
 * Runnable that logs the app id and presenter values, then sends a fixed set of proto requests
 * through the ProxyTransmitModule. All requests share one extra header whose amount is the
 * presenter type. Four requests are always sent, and four more only in debuggable builds.
 */
package app.core;

import com.duowan.biz.proxyTransmit.ProxyTransmitModule;

public class ProxyInitTask implements Runnable {
    final ProxyTransmitModule proxyModule;

    public ProxyInitTask(ProxyTransmitModule module) {
        proxyModule = module;
    }

    @Override
    public void run() {
        Logger4.debug("ProxyTransmitModule", "appInit, (uid, sid, subsid) = (%d, %d, %d)", Integer.valueOf(BizFacade.getAppId()), AppConfig2.presenterIdProvider.get(), Long.valueOf(AppConfig2.presenterTypeProvider.get().intValue()));
        // One header instance is reused for all eight possible calls, so every request carries the
        // same amount.
        Messages2.ExtraHeader extraHeader = new Messages2.ExtraHeader();
        extraHeader.amount = ProtoIntValue.valueOf(AppConfig2.presenterTypeProvider.get().intValue());
        proxyModule.sendProto(10057, 478040, extraHeader);
        proxyModule.sendProto(10058, 478040, extraHeader);
        proxyModule.sendProto(50017, 478040, extraHeader);
        proxyModule.sendProto(30091, 478040, extraHeader);
        if (AppEnvironment.debuggable) {
            proxyModule.sendProto(10060, 478040, extraHeader);
            proxyModule.sendProto(10061, 478040, extraHeader);
            proxyModule.sendProto(10062, 478040, extraHeader);
            proxyModule.sendProto(30090, 478040, extraHeader);
        }
    }
}
