/*
 * Reacts to keyboard layout changes on a post-detail screen. It reads a private mSmileAboutToShow
 * flag from the fragment's input bar by reflection. When the fourth argument drops below the
 * second and that flag is false, it hides the activity's input bar container.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansDetails;
import com.duowan.kiwipad.ui.widget.KeyboardLayout;

import java.lang.reflect.Field;

public class KeyboardVisibilityListener implements KeyboardLayout.KeyboardChangeListener {
    final FansDetails.FansDetailsFragment fragment;

    public KeyboardVisibilityListener(FansDetails.FansDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardChanged(int i, int i1, int i2, int i3) {
        boolean mSmileAboutToShow = false;
        // With no input bar, the flag stays false.
        if (FansDetails.FansDetailsFragment.getInputBar(fragment) != null) {
            try {
                // getDeclaredField only finds fields declared on the input bar's exact runtime
                // class, not inherited ones. A missing field is logged and leaves the flag false.
                Field mSmileAboutToShowFiled = FansDetails.FansDetailsFragment.getInputBar(fragment).getClass().getDeclaredField("mSmileAboutToShow");
                mSmileAboutToShowFiled.setAccessible(true);
                mSmileAboutToShow = (Boolean) mSmileAboutToShowFiled.get(FansDetails.FansDetailsFragment.getInputBar(fragment));
            } catch (NoSuchFieldException e) {
                Logger4.e(this, e.getMessage());
            } catch (IllegalAccessException e) {
                Logger4.e(this, e.getMessage());
            }
        }
        // For example, i1 = 1200 and i3 = 700 with the flag false hides the container. If the flag
        // is true, the container is left as it is.
        if (i3 < i1 && !mSmileAboutToShow) {
            // INVISIBLE keeps the container's layout space, unlike GONE, so nothing below it
            // shifts.
            fragment.getActivity().findViewById(R.id.input_bar_container).setVisibility(View.INVISIBLE);
        }
    }
}
