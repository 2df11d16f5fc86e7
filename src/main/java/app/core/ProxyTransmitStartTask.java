/*
 * Runnable that calls ProxyTransmitModule.startTransmit on the held module when run.
 */
package app.core;

import com.duowan.biz.proxyTransmit.ProxyTransmitModule;

public class ProxyTransmitStartTask implements Runnable {
    final ProxyTransmitModule proxyModule;

    public ProxyTransmitStartTask(ProxyTransmitModule module) {
        proxyModule = module;
    }

    @Override
    public void run() {
        ProxyTransmitModule.startTransmit(proxyModule);
    }
}
