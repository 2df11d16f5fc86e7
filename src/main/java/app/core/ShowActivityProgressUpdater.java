/*
 * Refreshes the progress bar and time label of the show activity's static player helper from its
 * video view on each run, while the activity's timer is running.
 */
package app.core;

import com.duowan.kiwipad.recordervedio.VideoShowActivity;

public class ShowActivityProgressUpdater implements Runnable {
    
    final VideoShowActivity.RefreshTimerTask updater;
    
    public ShowActivityProgressUpdater(VideoShowActivity.RefreshTimerTask updater) {
        this.updater = updater;
    }
    
    @Override
    public void run(){
        
        if (VideoShowActivity.getVideoViewHelp() != null && VideoShowActivity.isTimerRun(updater.activity)) {
            int i =VideoShowActivity.getVideoViewHelp().videoView.getCurrentPosition();
            // Elapsed time over duration in milliseconds, times 100: 45000 of 90000 gives 50.0,
            // truncated to 50 by the cast.
            double percent = i * 1.0 / (VideoShowActivity.getVideoViewHelp().videoView.getDuration() * 1.0) * 100;
            VideoShowActivity.getVideoViewHelp().progressBar.setProgress((int) percent);//设置进度（bar）
            VideoShowActivity.getVideoViewHelp().currentTimeText.setText(VideoShowActivity.getVideoViewHelp().formatTime(i));//设置当前时间（text）
        }
    }

}
