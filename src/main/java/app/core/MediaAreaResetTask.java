package app.core;

import com.duowan.kiwipad.channelpage.mediaarea.MediaArea;

/**
 * Hides the media area's title and presenter bars once they have been shown for a while, and
 * forgets itself as the pending hide.
 */
public class MediaAreaResetTask implements Runnable {

    final MediaArea area;

    public MediaAreaResetTask(MediaArea area) {
        this.area = area;
    }

    @Override
    public void run() {
        MediaArea.setDelayHideAccessory(area, null);
        MediaArea.setAccessoryVisible(area, false);
    }
}
