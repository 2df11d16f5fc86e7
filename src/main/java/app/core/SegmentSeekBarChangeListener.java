/*
 * Wraps a SegmentSeekBar's listener so progress snaps to segments and only real changes are
 * forwarded. Touch start and stop pass through to the widget's own listener when it is set, and
 * onProgressChanged stores the snapped value on the widget before forwarding it.
 */
package app.core;

import android.widget.SeekBar;

import com.duowan.kiwipad.ui.widget.SegmentSeekBar;

public class SegmentSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final SegmentSeekBar segmentBar;

    public SegmentSeekBarChangeListener(SegmentSeekBar segmentBar) {
        this.segmentBar = segmentBar;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (SegmentSeekBar.getOnSeekBarChangeListener(segmentBar) != null) {
            SegmentSeekBar.getOnSeekBarChangeListener(segmentBar).onStartTrackingTouch(bar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // On release, the bar is moved to the last stored snapped value, so the thumb rests on a
        // segment rather than where the finger stopped.
        bar.setProgress(SegmentSeekBar.getCurrentProgress(segmentBar));
        if (SegmentSeekBar.getOnSeekBarChangeListener(segmentBar) != null) {
            SegmentSeekBar.getOnSeekBarChangeListener(segmentBar).onStopTrackingTouch(bar);
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // With a segment count of 0, the raw progress is used unchanged.
        if (SegmentSeekBar.getSegmentCount(segmentBar) != 0) {
            progress = SegmentSeekBar.computeSegment(segmentBar, progress);
        }
        // Dropping unchanged values means dragging within one segment fires the wrapped listener
        // only once.
        if (SegmentSeekBar.getCurrentProgress(segmentBar) == progress) {
            return;
        }
        // Stored before forwarding, so onStopTrackingTouch can read it later.
        SegmentSeekBar.setCurrentProgress(segmentBar, progress);

        if (SegmentSeekBar.getOnSeekBarChangeListener(segmentBar) != null) {
            SegmentSeekBar.getOnSeekBarChangeListener(segmentBar).onProgressChanged(bar, progress, fromUser);
        }
    }
}
