/*
 * Implements MethodSignature for a method named onMinerData that takes one Model.MinerData, and
 * keeps the given Discovery in a final field.
 */
package app.core;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.discovery.Discovery;

public class MinerDataTrigger implements MethodSignature {

    final Discovery discovery;

    public MinerDataTrigger(Discovery discovery) {
        this.discovery = discovery;
    }

    @Override
    public String getName() {
        return "onMinerData";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return new Class<?>[]{Model.MinerData.class};
    }

}
