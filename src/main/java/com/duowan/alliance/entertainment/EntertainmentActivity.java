/*
 * Activity that hosts a YYChannelPlugFragment in its channel container. When a result with code
 * 1001 arrives, it logs in through LoginModel with the returned credentials.
 */
package com.duowan.alliance.entertainment;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.BaseActivity;

import app.core.AppLog;
import app.core.ViewBinder;

public class EntertainmentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yychannel_layout);
        YYChannelPlugFragment multiFragment = YYChannelPlugFragment.newInstance();
        FragmentTransaction tx = getFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the replace go through even after state has been saved, in
        // which case the change may be lost on restore.
        tx.replace(R.id.layout_channel, multiFragment).commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and result codes must be 1001 and data must be non-null. Only the
        // username is logged; the password goes straight to userLogin.
        if (requestCode == 1001 && resultCode == 1001) {
            if (data != null) {
                String username = data.getStringExtra("username");
                String password = data.getStringExtra("password");
                AppLog.debug("onActivityResult"," username = " + username);
                ViewBinder.newInstance(LoginModel.class).userLogin(username, password);
            }
        }
    }
}
