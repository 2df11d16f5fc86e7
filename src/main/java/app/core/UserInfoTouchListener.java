/*
 * Hides the user-info screen's keyboard on every touch it receives.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.duowan.kiwipad.simpleactivity.UserInfoActivity;

public class UserInfoTouchListener implements View.OnTouchListener {

    final UserInfoActivity activity;

    public UserInfoTouchListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UserInfoActivity.hideKeyboard(activity);
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }

}
