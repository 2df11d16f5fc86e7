/*
 * Starts the guidance slide-out when the user taps, guarded by the Guidance finish flag.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.Guidance;

public class GuidanceClickListener implements View.OnClickListener {

    final Guidance guidance;

    public GuidanceClickListener(Guidance guidance)
    {
        this.guidance = guidance;
    }

    @Override
    public void onClick(View view) {
        // The flag makes repeated taps start the slide-out only once, and it is set right after
        // slideOut is called.
        if(!Guidance.isFinish(guidance)){
            Guidance.slideOut(guidance, view);
            Guidance.setFinish(guidance, true);
        }
    }
}
