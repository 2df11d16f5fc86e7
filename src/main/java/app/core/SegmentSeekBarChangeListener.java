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
        if (SegmentSeekBar.getSeekBarListener(segmentBar) != null) {
            SegmentSeekBar.getSeekBarListener(segmentBar).onStartTrackingTouch(bar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        bar.setProgress(SegmentSeekBar.getCurrentProgress(segmentBar));
        if (SegmentSeekBar.getSeekBarListener(segmentBar) != null) {
            SegmentSeekBar.getSeekBarListener(segmentBar).onStopTrackingTouch(bar);
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (SegmentSeekBar.getSegmentCount(segmentBar) != 0) {
            progress = SegmentSeekBar.convertProgress(segmentBar, progress);
        }
        if (SegmentSeekBar.getCurrentProgress(segmentBar) == progress) {
            return;
        }
        SegmentSeekBar.setCurrentProgress(segmentBar, progress);

        if (SegmentSeekBar.getSeekBarListener(segmentBar) != null) {
            SegmentSeekBar.getSeekBarListener(segmentBar).onProgressChanged(bar, progress, fromUser);
        }
    }
}
