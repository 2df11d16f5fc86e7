/*
 * Wraps an IconAnimationView animation task as a Runnable; run just calls perform.
 */
package app.core;

import com.duowan.ark.ui.widget.IconAnimationView;

public class IconAnimationRunnable implements Runnable {

    final IconAnimationView.AnimationTask task;

    public IconAnimationRunnable(IconAnimationView.AnimationTask task){
        this.task = task;
    }

    public void run() {
        task.perform();
    }
}
