/*
 * Describes a method named isGameLive90 that takes one Boolean parameter, given as a name plus
 * parameter types. Each call to getParameterTypes builds a new array.
 */
package app.core;

import com.duowan.kiwipad.channelpage.interactarea.InteractArea;

public class GameLiveQuery implements MethodSignature {

    final InteractArea interactArea;

    public GameLiveQuery(InteractArea interactArea) {
        this.interactArea = interactArea;
    }

    @Override
    public String getName() {
        return "isGameLive90";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return new Class<?>[] { Boolean.class };
    }
}
