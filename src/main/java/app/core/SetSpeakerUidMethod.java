/*
 * Provides a MethodSignature that names setSpeakerUid with a single Integer parameter.
 * getParameterTypes builds a new array on every call.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

/**
 * setSpeakerUid方法签名
 */
public class SetSpeakerUidMethod implements MethodSignature {
    final DataModel model;

    public SetSpeakerUidMethod(DataModel dataModel) {
        this.model = dataModel;
    }

    @Override
    public String getName() {
        return "setSpeakerUid";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return new Class[] { Integer.class };
    }
}
