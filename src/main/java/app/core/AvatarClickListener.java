package app.core;

import android.view.View;

import com.duowan.kiwipad.homepage.Homepage;

/**
 * The avatar in the home page's tab bar: the user's own info when logged in, else the login.
 */
public class AvatarClickListener implements View.OnClickListener {

    final Homepage homepage;

    public AvatarClickListener(Homepage homepage) {
        this.homepage = homepage;
    }

    @Override
    public void onClick(View v) {
        if (BizFacade.isUserLoggedIn()) {
            ChannelNavigator.openUserInfo(homepage);
        } else {
            ChannelNavigator.openLoginFlow(homepage, false);
        }
    }
}
