/*
 * Wraps the payment SDK service: start configures the shared PayConfig and keeps PayService, and
 * stop drops the service, channel config and product list. queryBalance and preRecharge hand tasks
 * to ViewBinder, and the static helpers let code outside the class store the product list and
 * channel config and run the private fetches. Recharging needs both the channel config and a
 * non-empty product list, so those must be stored before recharge is called. Logging out resets
 * the shared volume value.
 */
package com.duowan.biz.pay;

import android.app.Activity;
import android.os.Looper;

import com.duowan.BizApp;
import com.duowan.biz.BizModel;
import com.duowan.biz.login.LoginModel;
import com.yy.android.paysdk.PayConfig;
import com.yy.android.paysdk.PayConstant;
import com.yy.android.paysdk.PayService;

import java.util.List;

import app.core.AppConfig2;
import app.core.FetchBalanceListener;
import app.core.ChannelQueryListener;
import app.core.EventBus;
import app.core.EventCallback;
import app.core.PayFlowErrorCallback;
import app.core.PayChannel;
import app.core.PayInitTask;
import app.core.PayQueryTask;
import app.core.PayRequest;
import app.core.ProductInfo;
import app.core.ProductListListener;
import app.core.ViewBinder;

public class PayModel extends BizModel {

    public interface PayStatus {
        int CODE_SUCCESS = 0;
    }

    public interface PayErrorCode {
        int SUCCESS = 0;
        int FAILED = 1;
        int CANCELLED = 2;
        int TIMEOUT = 3;
    }

    private static final String WAP_APP_TAG = "WapApp";
    private PayService payService;
    private PayChannel payConfig;
    private List<ProductInfo> payProducts;

    private final String appId = "YOUR_APP_ID";
    private final String bizId = "YOUR_BIZ_ID";
    private final String signKey = "YOUR_SIGN_KEY";
    private final String payChannel = "Zfb";

    @ViewBinder.EventBinding(target = LoginModel.class)
    private EventCallback loginListener = new EventCallback() {
        @EventBus.Subscriber(type = 2)
        public void onLogOut() {
            AppConfig2.volume.reset();
        }
    };

    public static List storeProducts(PayModel model, List products) {
        model.payProducts = products;
        return products;
    }

    public static PayChannel storePayChannel(PayModel model, PayChannel channel) {
        model.payConfig = channel;
        return channel;
    }

    public static void runFetchBalance(PayModel model) {
        model.fetchBalance();
    }

    public static void runInitPayChannels(PayModel model) {
        model.initPayChannels();
    }

    public static PayService getPayService(PayModel model) {
        return model.payService;
    }

    public void recharge(final Activity activity, double amount) {
        doRecharge(activity, amount);
    }

    public void queryBalance() {
        ViewBinder.execute(new PayInitTask(this));
    }

    public void preRecharge() {
        ViewBinder.execute(new PayQueryTask(this));
    }

    @Override
    public void start() {
        super.start();

        initPayService();
    }

    /**
     * Fields are cleared before super.stop(), so a recharge after stop reports FAILED instead of
     * using stale config.
     */
    @Override
    public void stop() {
        payConfig = null;
        payProducts = null;
        payService = null;

        super.stop();
    }

    private void initPayService() {
        PayConfig config = PayConfig.INSTANCE;
        config.init(BizApp.gContext);
        config.setChannelId(appId);
        config.setTestMode(false);

        payService = PayService.INSTANCE;

    }

    private void initPayChannels() {
        loadProducts();
        fetchPayConfig();
    }

    /**
     * A uid of zero or less means not logged in, so the value is set to 0.0 and no query is made.
     */
    private void fetchBalance() {
        int uid = AppConfig2.loginState.getValue();
        if (uid <= 0) {
            AppConfig2.volume.setValue(0.0);
            return;
        }
        // Gives a thread without a Looper, such as a worker thread, one before the SDK call;
        // Looper.prepare throws if the thread already has one, hence the check.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        payService.queryProductList(uid, new FetchBalanceListener(this));
    }

    private void doRecharge(final Activity activity, double amount) {
        if (payConfig == null) {
            notifyEvent(PayStatus.CODE_SUCCESS, PayErrorCode.FAILED, "");
            return;
        }

        // An empty product list reports CANCELLED and starts a new fetch, so a later retry can
        // succeed.
        if (payProducts == null || payProducts.isEmpty()) {
            notifyEvent(PayStatus.CODE_SUCCESS, PayErrorCode.CANCELLED, "");
            fetchPayConfig();
            return;
        }

        // Only the first product is used.
        ProductInfo product = payProducts.get(0);
        PayRequest request = new PayRequest(product.productId, amount, PayConstant.PayUnit.RMB,
                AppConfig2.loginState.getValue(), product.price);

        payService.pay(activity, payConfig.payType, request, new PayFlowErrorCallback(this));
    }

    private void loadProducts() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        payService.fetchConfig(true, new ChannelQueryListener(this));
    }

    private void fetchPayConfig() {
        payService.queryBalanceUrl(bizId, signKey, new ProductListListener(this));
    }

}
