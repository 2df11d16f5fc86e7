/*
 * Removes the brightness/volume tip view from its parent RelativeLayout while the layout reference
 * still yields a layout, then clears the stored tip view.
 */
package app.core;

import android.widget.RelativeLayout;

import com.duowan.kiwipad.channelpage.utils.BrightnessVolume;

public class BrightnessVolumeRemover implements Runnable
{
    final BrightnessVolume volume;

    public BrightnessVolumeRemover(BrightnessVolume volume)
    {
        this.volume = volume;
    }

    @Override
    public void run()
    {
        if (BrightnessVolume.getLayoutRef(volume).get() != null)
        {
            ((RelativeLayout) BrightnessVolume.getLayoutRef(volume).get()).removeView(BrightnessVolume.getTipsView(volume));
            BrightnessVolume.setTipsView(volume, null);
        }
    }
}
