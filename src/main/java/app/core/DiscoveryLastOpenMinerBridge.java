/*
 * Implements MethodSignature by describing a method named onLastOpenMiner that takes a single Long
 * parameter. It is built around a Discovery instance.
 */
package app.core;

public class DiscoveryLastOpenMinerBridge implements MethodSignature {
    final com.duowan.kiwipad.discovery.Discovery discovery;

    public DiscoveryLastOpenMinerBridge(com.duowan.kiwipad.discovery.Discovery discovery) {
        this.discovery = discovery;
    }

    @Override
    public String getName() {
        return "onLastOpenMiner";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        // The parameter list is the boxed Long class, not long.class, so lookups by this signature
        // must match a Long parameter.
        return new Class[]{Long.class};
    }
}
