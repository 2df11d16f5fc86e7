// Stands in for the WeChat callback activity of the Umeng social SDK (com.umeng.socialize), which
// no registry serves. WeChat isn't on this device, so no callback ever carries a result: the
// activity closes as soon as it is started.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
