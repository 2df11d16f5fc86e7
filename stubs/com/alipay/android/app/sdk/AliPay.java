// Stands in for the Alipay app-payment SDK (com.alipay.android.app.sdk), which no registry serves
// and which the app loads by reflection. No payment can be made here: every pay request answers
// "not paid" (resultStatus 6001, the user left the payment) in the SDK's result format, unless a
// test itself calls setPaid(true): then the order is answered as paid (9000), for the sign check.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
    private static volatile boolean paid;

    /** For tests only: whether the next payments answer as paid. Never set by the app. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public AliPay(Activity activity, Handler handler) {
    }

    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={not paid};result={}";
    }
}
