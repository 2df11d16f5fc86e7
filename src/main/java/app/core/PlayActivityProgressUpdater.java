/*
 * Refreshes the play activity's progress bar and elapsed-time label from its video view each time
 * it runs, using the activity held by the timer task.
 */
package app.core;

import com.duowan.kiwipad.recordervedio.VideoPlayActivty;

public class PlayActivityProgressUpdater implements Runnable {
    
    final VideoPlayActivty.ProgressTimerTask updater;
    
    public PlayActivityProgressUpdater(VideoPlayActivty.ProgressTimerTask updater) {
        this.updater = updater;
    }
    
    @Override
    public void run(){
        
        // The update is skipped when the activity has no player helper or its timer is stopped.
        if (VideoPlayActivty.getVideoViewHelp(updater.activity) != null && VideoPlayActivty.isTimerRun(updater.activity)) {
            int i = VideoPlayActivty.getVideoViewHelp(updater.activity).videoView.getCurrentPosition();
            // Position over duration, both in milliseconds, times 100: 30000 of 120000 gives 25.0,
            // which the cast truncates to 25.
            double percent = i * 1.0 / (VideoPlayActivty.getVideoViewHelp(updater.activity).videoView.getDuration() * 1.0) * 100;
            VideoPlayActivty.getVideoViewHelp(updater.activity).progressBar.setProgress((int) percent);//设置进度（bar）
            VideoPlayActivty.getVideoViewHelp(updater.activity).currentTimeText.setText(VideoPlayActivty.getVideoViewHelp(updater.activity).formatTime(i));//设置当前时间（text）
        }
    }

}
