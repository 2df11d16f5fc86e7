/*
 * Base activity for screens that need a logged-in user. It runs the login check before
 * super.onCreate. It finishes when a returning activity result finds the user logged out, and when
 * LoginModel posts a logout event.
 */
package com.duowan.kiwipad.ui.widget;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.ui.BaseActivity;

import app.core.AppLifecycleHelper;
import app.core.BizFacade;
import app.core.EventBus;
import app.core.EventHandler;
import app.core.ViewBinder;

public class LoginedActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLifecycleHelper.checkLogin(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the user is logged out, the result is not forwarded to super; the activity just
        // finishes.
        if (!BizFacade.isUserLoggedIn()) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Binds this handler to LoginModel events, so a logout closes the screen.
     */
    @ViewBinder.EventBinding(target = LoginModel.class)
    private EventHandler mHandler = new EventHandler() {
        @EventBus.Subscribe(mode = 2)
        public void onLogOut() {
            finish();
        }
    };
    
}
