package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.R;

/**
 * Wires the left and right buttons of the title bar inside a page's view to a
 * DialogFactory.DialogButtonListener. A button the view lacks is skipped.
 */
public class TitleBarHelper {

    public static void bind(Activity activity, View view, final DialogFactory.DialogButtonListener listener) {
        View left = view.findViewById(R.id.left_button);
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick(v);
                }
            });
        }
        View right = view.findViewById(R.id.right_button);
        if (right != null) {
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick(v);
                }
            });
        }
    }
}
