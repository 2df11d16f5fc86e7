/*
 * Runnable that destroys the renderer of the barrage view held by a lifecycle object; the view is
 * looked up only when run.
 */
package app.core;

import com.duowan.kiwipad.channelpage.glbarrage.GLBarrageView;

public class BarrageDestroyRunnable implements Runnable {
    final GLBarrageView.LifeCycleImpl renderer;

    public BarrageDestroyRunnable(GLBarrageView.LifeCycleImpl impl) {
        this.renderer = impl;
    }

    @Override
    public void run() {
        GLBarrageView.getRenderer(renderer.view).destroy();
    }
}
