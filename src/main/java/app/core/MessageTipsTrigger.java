/*
 * Implements MethodSignature for a method named onMessageTips that takes one Model.MessageTipItem,
 * and keeps the Discovery it was built with in a final field.
 */
package app.core;

import com.duowan.kiwipad.data.Model;
import com.duowan.kiwipad.discovery.Discovery;

public class MessageTipsTrigger implements MethodSignature {

    final Discovery discovery;

    public MessageTipsTrigger(Discovery discovery) {
        this.discovery = discovery;
    }

    @Override
    public String getName() {
        return "onMessageTips";
    }

    @Override
    public Class<?>[] getParameterTypes() {
        return new Class<?>[]{Model.MessageTipItem.class};
    }
}
