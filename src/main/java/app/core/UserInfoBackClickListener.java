/*
 * Back button on the user-info screen. It hides the soft keyboard before navigating back through
 * ActivityHelper2.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.UserInfoActivity;

public class UserInfoBackClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    public UserInfoBackClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserInfoActivity.hideKeyboard(activity);
        ActivityHelper2.back(activity);
    }
}
