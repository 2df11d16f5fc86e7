/*
 * Describes a method named hasUnreadInforms that takes one Boolean, through the MethodSignature
 * pair of name and parameter types.
 */
package app.core;

import com.duowan.kiwipad.services.kiwiservice.KiwiServiceManager;

public class UnreadInformsCallback implements MethodSignature {

    final KiwiServiceManager manager;

    public UnreadInformsCallback(KiwiServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public String getName() {
        return "hasUnreadInforms";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return new Class<?>[] {Boolean.class};
    }

}
