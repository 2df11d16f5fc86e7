package app.core;

import com.duowan.kiwipad.channelpage.supernatant.framelosstips.FrameLossTips;

/**
 * Closes the frame-loss tip when its display time is over. The task clears itself from the tip
 * first, so the close doesn't try to cancel it again.
 */
public class FrameLossResetTask implements Runnable {

    final FrameLossTips tips;

    public FrameLossResetTask(FrameLossTips tips) {
        this.tips = tips;
    }

    @Override
    public void run() {
        FrameLossTips.setAutoDismiss(tips, null);
        if (tips.isShowing()) {
            FrameLossTips.dismissDirectly(tips);
        }
    }
}
