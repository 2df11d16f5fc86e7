package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwipad.channelpage.gamenews.NewsDetails;

/**
 * this class is an on-touch listener that passes touches to the news-details' gesture detector.
 */
public class NewsDetailsTouchListener implements View.OnTouchListener {
    final NewsDetails details;

    public NewsDetailsTouchListener(NewsDetails details) {
        this.details = details;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's return value decides consumption; false leaves the touch to the view.
        return NewsDetails.getDetector(details).onTouchEvent(event);
    }
}
