/*
 * Describes a method named onLogin that takes one Long, through the MethodSignature pair of name
 * and parameter types.
 */
package app.core;

import com.duowan.kiwipad.services.kiwiservice.KiwiServiceManager;

public class LoginCallback implements MethodSignature {

    final KiwiServiceManager manager;

    public LoginCallback(KiwiServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public String getName() {
        return "onLogin";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return new Class<?>[] {Long.class};
    }

}
