/*
 * Runnable that asks the barrage view's renderer to resume, so the call can be posted elsewhere.
 */
package app.core;

import com.duowan.kiwipad.channelpage.glbarrage.GLBarrageView;

public class BarrageResumeRunnable implements Runnable {
    final GLBarrageView view;

    public BarrageResumeRunnable(GLBarrageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        GLBarrageView.getRenderer(view).resume();
    }
}
