/*
 * Names business property events and pairs each event name with the parameter types its handlers
 * take, exposing both through the MethodSignature getters.
 */
package com.duowan.sdk.def;

import app.core.MethodSignature;
import app.core.ReflectTypes;
import app.core.ServiceConstants;

public enum E_Property_Biz implements MethodSignature {

    E_User_Login("onUserLogin", ServiceConstants.LOGIN_MODE_PARAMS),
    E_GameLiveSubscribe("gameLiveSubscribe", ReflectTypes.INTEGER_TYPES),

    /**
     * End marker with an empty name and null types, so getParameterTypes returns null for it.
     */
    E_Property_End("", null);

    private String eventName;
    private Class<?>[] paramTypes;

    E_Property_Biz(String name, Class<?>[] type) {
        this.eventName = name;
        this.paramTypes = type;
    }

    @Override
    public String getName() {
        return eventName;
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return paramTypes;
    }
}
