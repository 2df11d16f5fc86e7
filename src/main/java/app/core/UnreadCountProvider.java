/*
 * Describes a method named unreadInformscount that takes one Integer argument, through the
 * MethodSignature name and parameter-type calls.
 */
package app.core;

import com.duowan.kiwipad.homepage.tab.MyRecord;

public class UnreadCountProvider implements MethodSignature {

    final MyRecord record;

    public UnreadCountProvider(MyRecord record) {
        this.record = record;
    }

    @Override
    public String getName() {
        return "unreadInformscount";
    }

    @Override
    public Class<?>[] getParameterTypes() {

        // A fresh one-element array is returned on every call.
        return new Class[]{
                Integer.class
        };
    }
}
