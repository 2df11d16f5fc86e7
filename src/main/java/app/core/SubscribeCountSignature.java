/*
 * Describes, through the MethodSignature interface, a method named setNativeSubscribeCount that
 * takes one Integer. It also holds a FavorCountHelper.
 */
package app.core;

import com.duowan.kiwipad.channelpage.utils.subscription.SubscribeHelper;

public class SubscribeCountSignature implements MethodSignature {
    final SubscribeHelper.FavorCountHelper helper;

    public SubscribeCountSignature(SubscribeHelper.FavorCountHelper helper) {
        this.helper = helper;
    }

    @Override
    public String getName() {
        return "setNativeSubscribeCount";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        // Lists the boxed Integer class, not int.class, and returns a new array on each call.
        return new Class<?>[]{Integer.class};
    }
}
