/*
 * Holds process-wide payment settings in one enum instance: the channel id, the switch between the
 * test and production gates, the Android context and a config URL template. The channel id and
 * test flag sit in atomic holders, so a setter on one thread is seen by readers on others. init
 * stores the context and touches PayService.INSTANCE, which builds that service's handlers and
 * registers its listener.
 */
package com.yy.android.paysdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public enum PayConfig {
    INSTANCE;
    private static final String defaultChannelId = "104";

    private static final String testGateUrl = "https://pay-gate-test.example";
    private static final String gateUrl = "https://pay-gate.example";
    /**
     * Starts false, so getGateUrl returns the production gate until setTestMode(true) is called.
     */
    private static AtomicBoolean testMode = new AtomicBoolean();

    /**
     * Format template with three %s slots, filled in order with appId, sign and data.
     */
    private static String configUrl = "https://client-config.example/v1/?appId=%s&sign=%s&data=%s";
    public static final String DEFAULT_UDB_APP_ID = "payplf";

    public static final String RECHARGE_SESSION = "recharge_session";

    public static final String SCHEME = "yybridge";

    /**
     * 支付宝普通支付 金额上限
     */
    public static final double ALI_PAY_MAX_VALUE = 5000f;

    /**
     * 支付宝快速支付 金额上限
     */
    public static final double ALI_QUICK_PAY = 2000f;

    /**
     * 银联 支付金额上限
     */
    public static final double UNION_PAY_MAX_VALUE = 500f;

    private Context context;

    /**
     * Readers, including PayService's pre-pay check, get "104" until setChannelId replaces it;
     * setting null or "" makes those checks report missingAppId.
     */
    private AtomicReference<String> channelId = new AtomicReference<String>(defaultChannelId);

    public void setChannelId(String channelId) {
        this.channelId.set(channelId);
    }

    String readChannelId() {
        return channelId.get();
    }

    static boolean isTestMode() {
        return testMode.get();
    }

    /**
     * 切换到测试网关，正式环境不可调用
     */
    public void setTestMode(boolean testMode) {
        this.testMode.set(testMode);
    }

    public String getChannelId() {
        return INSTANCE.readChannelId();
    }

    public String getGateUrl() {
        return isTestMode() ? testGateUrl : gateUrl;
    }

    public void init(Context context) {
        this.context = context;
        PayService.INSTANCE.registerCallback();
    }

    public Context getContext() {
        return context;
    }

    public void setConfigUrl(String configUrl) {
        // A null or empty URL is ignored, so the template can't be blanked.
        if (!TextUtils.isEmpty(configUrl)) {
            PayConfig.configUrl = configUrl;
        }
    }

    public String getConfigUrl() {
        return configUrl;
    }
}
