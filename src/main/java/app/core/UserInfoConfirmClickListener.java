/*
 * Confirm button on the user-info screen. It hides the keyboard, then submits the user info read
 * from the activity at click time.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.UserInfoActivity;

public class UserInfoConfirmClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    public UserInfoConfirmClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserInfoActivity.hideKeyboard(activity);
        ActivityHelper2.submitUserInfo(activity, UserInfoActivity.getUserInfo(activity));
    }

}
