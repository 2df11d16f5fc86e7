// Stands in for the Alipay app-payment SDK (com.alipay.android.app.sdk), which no registry serves
// and which the app loads by reflection. No payment can be made here: every pay request answers
// "not paid" (resultStatus 6001, the user left the payment) in the SDK's result format.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
    public AliPay(Activity activity, Handler handler) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={not paid};result={}";
    }
}
