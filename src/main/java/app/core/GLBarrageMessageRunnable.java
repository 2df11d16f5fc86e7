/*
 * Runnable that turns a public chat text message into a text barrage item on the barrage view's
 * renderer, after filtering it.
 */
package app.core;

import com.duowan.kiwipad.channelpage.glbarrage.GLBarrageView;
import com.duowan.sdk.channel.ChannelModule;

public class GLBarrageMessageRunnable implements Runnable {
    final GLBarrageView view;
    final ChannelModule.PubTextMsg message;

    public GLBarrageMessageRunnable(GLBarrageView view, ChannelModule.PubTextMsg message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void run() {
        // Only non-null, non-empty texts shorter than 20 characters with no smiley codes are
        // shown; for example a 19-character plain line is added, while a 20-character line or one
        // containing a smiley is dropped without notice.
        if (message.text != null
                && !message.text.isEmpty()
                && message.text.length() < 20
                && !SmileCache.containsSmile(message.text))
            GLBarrageView.getRenderer(view).addItem(new BarrageItem(BarrageItem.TYPE_TEXT, message.text));
    }
}
