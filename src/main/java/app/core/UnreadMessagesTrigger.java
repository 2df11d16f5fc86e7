/*
 * Implements MethodSignature for a method named unreadMessages that takes one Integer, and keeps
 * the given Discovery in a final field.
 */
package app.core;

import com.duowan.kiwipad.discovery.Discovery;

public class UnreadMessagesTrigger implements MethodSignature {

    final Discovery discovery;

    public UnreadMessagesTrigger(Discovery discovery) {
        this.discovery = discovery;
    }

    @Override
    public String getName() {
        return "unreadMessages";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return new Class<?>[]{Integer.class};
    }
}
