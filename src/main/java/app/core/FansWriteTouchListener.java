/*
 * Touch handler on the post editor's input that shows the input bar on a press and passes the
 * press on to the editor's own input touch listener.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansWrite;

public class FansWriteTouchListener implements View.OnTouchListener {
    final FansWrite write;

    public FansWriteTouchListener(FansWrite write) {
        this.write = write;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean bool = false;
        // This re-shows the bar that FansKeyboardChangeListener hides. Other actions return false
        // without delegating, leaving them unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            write.findViewById(R.id.input_bar_container).setVisibility(View.VISIBLE);
            bool = FansWrite.getInputTouchListener(write).onTouch(v, event);
        }

        return bool;
    }
}
