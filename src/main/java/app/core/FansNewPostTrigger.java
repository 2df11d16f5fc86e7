/*
 * Implements MethodSignature for a method named onFansNewPost that takes one Boolean, and keeps
 * the Discovery it was built with.
 */
package app.core;

import com.duowan.kiwipad.discovery.Discovery;

public class FansNewPostTrigger implements MethodSignature {

    final Discovery discovery;

    public FansNewPostTrigger(Discovery discovery) {
        this.discovery = discovery;
    }

    @Override
    public String getName() {
        return "onFansNewPost";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return new Class<?>[]{Boolean.class};
    }
}
