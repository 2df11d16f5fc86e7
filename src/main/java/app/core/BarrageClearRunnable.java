/*
 * Runnable that asks the barrage view's renderer to clear, so the call can be posted to another
 * thread.
 */
package app.core;

import com.duowan.kiwipad.channelpage.glbarrage.GLBarrageView;

public class BarrageClearRunnable implements Runnable {
    final GLBarrageView view;

    public BarrageClearRunnable(GLBarrageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        GLBarrageView.getRenderer(view).clear();
    }
}
