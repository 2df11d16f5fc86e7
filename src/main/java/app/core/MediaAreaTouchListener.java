/*
 * Touch handler for the media area. On finger lift it tells the brightness/volume control that the
 * touch ended. It then passes every event to the click gesture detector and returns that result as
 * whether the event was consumed.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwipad.channelpage.mediaarea.MediaArea;

public class MediaAreaTouchListener implements View.OnTouchListener {

    final MediaArea area;

    public MediaAreaTouchListener(MediaArea area) {
        this.area = area;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // 重置亮度或音量
        if ( MotionEvent.ACTION_UP == event.getAction() ) {
            MediaArea.getBrightnessVolume(area).onTouchUp();
        }
        return MediaArea.getClickGestureDetector(area).onTouchEvent(event);
    }
}
