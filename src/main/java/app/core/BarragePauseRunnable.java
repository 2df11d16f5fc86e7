/*
 * Runnable that asks the barrage view's renderer to pause, so the call can be posted elsewhere.
 */
package app.core;

import com.duowan.kiwipad.channelpage.glbarrage.GLBarrageView;

public class BarragePauseRunnable implements Runnable {
    final GLBarrageView view;

    public BarragePauseRunnable(GLBarrageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        GLBarrageView.getRenderer(view).pause();
    }
}
