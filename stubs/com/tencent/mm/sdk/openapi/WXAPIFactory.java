// Stands in for the factory of the old WeChat SDK (com.tencent.mm.sdk), which no registry serves.
// WeChat isn't installed here, so registering the app fails (returns false).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }
        };
    }
}
