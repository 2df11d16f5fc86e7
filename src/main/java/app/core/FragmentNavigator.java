/*
 * Shared holder for the popup fragment currently shown, plus the tag strings that identify the
 * login, register, password, feedback, version and agreement fragments. show builds a new
 * PopupFragment from an activity and flag, replacing any previous one; getFragment returns it
 * until clear resets it.
 */
package app.core;

import android.app.Activity;

public class FragmentNavigator {

    public static final String LOGIN_TAG = "loginfragment";
    public static final String REGISTER_TAG = "registerfragment";
    public static final String FORGET_PASSWORD_TAG = "forgetpwfragment";
    public static final String SETTING_PASSWORD_TAG = "settingpwfragment";
    public static final String FEEDBACK_TAG = "feedbackfragment";
    public static final String VERSION_TAG = "versionfragment";
    public static final String AGREEMENT_TAG = "agreementfragment";

    private static FragmentNavigator instance = new FragmentNavigator();
    /**
     * Null before the first show and after clear.
     */
    private PopupFragment fragment;

    private FragmentNavigator() {

    }

    public static FragmentNavigator getInstance() {
        return instance;
    }

    public void show(Activity activity, int flag) {
        fragment = new PopupFragment.Builder(activity, flag).build();
    }

    public PopupFragment getFragment() {
        return fragment;
    }

    public void clear() {
        fragment = null;
    }
}
