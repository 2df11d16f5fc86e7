/*
 * Describes a method named allLivingCount that takes one Integer argument, through the
 * MethodSignature name and parameter-type calls.
 */
package app.core;

import com.duowan.kiwipad.homepage.tab.AllLiving;

public class AllLivingCountProvider implements MethodSignature {

    final AllLiving living;

    public AllLivingCountProvider(AllLiving living) {
        this.living = living;
    }

    @Override
    public String getName() {
        return "allLivingCount";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        // A fresh one-element array is returned on every call.
        return new Class[]{
                Integer.class
        };
    }
}
