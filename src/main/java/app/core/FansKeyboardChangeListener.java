/*
 * Keyboard layout listener for the post editor that hides the input bar when the layout height
 * grows, unless the smiley panel is about to appear. The panel's private flag is read through
 * reflection on each change. FansWriteTouchListener makes the bar visible again on the next press.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansWrite;
import com.duowan.kiwipad.ui.widget.KeyboardLayout;

import java.lang.reflect.Field;

public class FansKeyboardChangeListener implements KeyboardLayout.KeyboardChangeListener {
    final FansWrite write;

    public FansKeyboardChangeListener(FansWrite write) {
        this.write = write;
    }

    @Override
    public void onKeyboardChanged(int width, int height, int oldWidth, int oldHeight) {
        // Defaults to false, so a missing smiley input or a failed reflective read still lets the
        // bar be hidden.
        boolean isSmileyShowing = false;
        if (FansWrite.getSmileInput(write) != null) {
            try {
                // 通过反射读取表情面板是否即将显示
                Field field = FansWrite.getSmileInput(write).getClass()
                        .getDeclaredField("mSmileAboutToShow");
                // Needed because the field is not public; without it, get throws
                // IllegalAccessException.
                field.setAccessible(true);
                isSmileyShowing = ((Boolean) field.get(FansWrite.getSmileInput(write))).booleanValue();
            } catch (NoSuchFieldException e) {
                Logger4.e(write, e.getMessage());
            } catch (IllegalAccessException e) {
                Logger4.e(write, e.getMessage());
            }
        }
        // With oldHeight 800, height 1200 and the flag false, the bar is hidden; a shrink or equal
        // heights leave it alone.
        if ((oldHeight < height) && (!isSmileyShowing)) {
            // INVISIBLE keeps the bar's space in the layout, unlike GONE.
            write.findViewById(R.id.input_bar_container).setVisibility(View.INVISIBLE);
        }
    }
}
