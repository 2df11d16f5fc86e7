package com.duowan.kiwipad.simpleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.duowan.biz.login.LoginModel;
import com.duowan.biz.pay.PayModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.mobile.uauth.UAuth;
import com.yy.android.paysdk.PayConstant;
import com.yy.android.paysdk.PayService;
import com.yy.android.paysdk.activity.PayWebViewActivity;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import app.core.FetchBalanceListener;
import app.core.BalanceResult;
import app.core.BizFacade;
import app.core.ChannelListCallback;
import app.core.ChannelListResult;
import app.core.ChannelNavigator;
import app.core.OrderInfo;
import app.core.PayFlowCallback;
import app.core.PayRequest;
import app.core.PayStorage;
import app.core.PayUtils;
import app.core.ViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** Signs in through LoginModel (the signalling stand-in answers) and waits for the session. */
    static void logIn(String account, String password) throws Exception {
        HomeScreen.prepare();
        LoginModel login = ViewBinder.newInstance(LoginModel.class);
        if (BizFacade.isUserLoggedIn()) {
            login.logOut();
            HomeScreen.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !BizFacade.isUserLoggedIn();
                }
            });
        }
        login.userLogin(account, password);
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BizFacade.isUserLoggedIn();
            }
        });
    }

    static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(expected, next).setup().get();
        HomeScreen.idle();
        return shown;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job 1: the signed-in user's balance, from the pay gate, on the My tab and on the recharge screen. */
    @Test
    public void balanceOnMyTabAndRechargeScreen() throws Exception {
        logIn("payer", "payer-pass-12");
        Homepage home = HomeScreen.homepage();
        View root = home.getWindow().getDecorView();
        HomeScreen.selectTab(home, "Me");
        HomeScreen.waitForText(root, "88.0 coins");

        ChannelNavigator.openRecharge(home);
        final Recharge recharge = follow(home, Recharge.class);
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Balance: 88.0 coins".equals(text(recharge, R.id.balance));
            }
        });
        assertEquals("payer", text(recharge, R.id.account));
    }

    /** The recharge screen as the app's navigator opens it from the home page. */
    static Recharge openRecharge() throws Exception {
        Homepage home = HomeScreen.homepage();
        ChannelNavigator.openRecharge(home);
        Recharge recharge = follow(home, Recharge.class);
        final PayModel model = ViewBinder.newInstance(PayModel.class);
        HomeScreen.waitFor(new Callable<Boolean>() { // preRecharge's channel and product answers are in
            public Boolean call() {
                return ReflectionHelpers.getField(model, "payConfig") != null
                        && ReflectionHelpers.getField(model, "payProducts") != null;
            }
        });
        return recharge;
    }

    /** Clicks Recharge and waits for the toast that ends the payment. */
    static void rechargeAndExpect(Recharge recharge, final String toast) throws Exception {
        ShadowToast.reset();
        recharge.findViewById(R.id.recharge).performClick();
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static int count(String url, String part) throws Exception {
        String records = get(url);
        int n = 0;
        for (int i = records.indexOf(part); i >= 0; i = records.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    /** Job 2: a preset amount paid through the Alipay app: pre-order at the gate, the SDK answers not paid, no sign check. */
    @Test
    public void rechargePresetThroughAlipayApp() throws Exception {
        logIn("payer", "payer-pass-12");
        Recharge recharge = openRecharge();
        GridView grid = (GridView) recharge.findViewById(R.id.amount_grid);
        grid.performItemClick(null, 4, grid.getAdapter().getItemId(4)); // the 100 preset
        assertEquals("100.0 yuan", text(recharge, R.id.amount));
        int checks = count("http://pay-gate.example/standin/signChecks", "createdAt");
        rechargeAndExpect(recharge, PayUtils.getErrorMessage(-31)); // the SDK's "not paid"
        String orders = get("http://pay-gate.example/standin/orders");
        assertTrue(orders, orders.contains("\"amount\":\"100.00\"") && orders.contains("\"userId\":\"10012\"")
                && orders.contains("\"payMethod\":\"WapApp\""));
        assertEquals(checks, count("http://pay-gate.example/standin/signChecks", "createdAt"));
    }

    /** Amount rules: a typed amount over the Alipay cap is refused before any order, an empty one disables Recharge; temporary users get no screen. */
    @Test
    public void rechargeRefusals() throws Exception {
        logIn("payer", "payer-pass-12");
        Recharge recharge = openRecharge();
        EditText input = (EditText) recharge.findViewById(R.id.input_amount);
        input.requestFocus();
        input.setText("5001");
        assertEquals("5001.0 yuan", text(recharge, R.id.amount));
        int orders = count("http://pay-gate.example/standin/orders", "orderId");
        rechargeAndExpect(recharge, PayUtils.getErrorMessage(-27));
        assertEquals(orders, count("http://pay-gate.example/standin/orders", "orderId"));
        input.setText("");
        assertFalse(recharge.findViewById(R.id.recharge).isEnabled());

        ViewBinder.newInstance(LoginModel.class).logOut();
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !BizFacade.isUserLoggedIn();
            }
        });
        ViewBinder.newInstance(LoginModel.class).thirdLogin("60001", "Guest", "60001");
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BizFacade.isTemporaryUser();
            }
        });
        Homepage home = HomeScreen.homepage();
        ChannelNavigator.openRecharge(home);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.third_can_not_recharge), ShadowToast.getTextOfLatestToast());
    }

    /** A payment the SDK reports as done (set by this test) goes to the gate's signature check, whose refusal fails the top-up. */
    @Test
    public void paidAlipayResultIsCheckedByTheGate() throws Exception {
        logIn("payer", "payer-pass-12");
        Recharge recharge = openRecharge();
        int checks = count("http://pay-gate.example/standin/signChecks", "createdAt");
        AliPay.setPaid(true);
        try {
            rechargeAndExpect(recharge, PayUtils.getErrorMessage(-21));
        } finally {
            AliPay.setPaid(false);
        }
        assertEquals(checks + 1, count("http://pay-gate.example/standin/signChecks", "createdAt"));
        assertEquals("Balance: 88.0 coins", text(recharge, R.id.balance));
    }

    /** Web pay: the pre-order opens PayWebViewActivity; its bridge URL closes it and starts three order queries, 2 s apart. */
    @Test
    public void webPayPageBridgeAndThreeQueries() throws Exception {
        logIn("payer", "payer-pass-12");
        Recharge recharge = openRecharge();
        final List<String> events = new ArrayList<String>();
        PayFlowCallback cb = new PayFlowCallback() {
            public void onStep(PayConstant.PayStep step, String info) {
                events.add("step " + step);
            }

            public void onError(int code) {
                events.add("error " + code);
            }

            public void onOrderInfo(OrderInfo info) {
                events.add("order");
            }

            public String resolve(String method, String uri) {
                return UAuth.getToken2(method, uri);
            }
        };
        PayService.INSTANCE.pay(recharge, PayConstant.PayType.UnionPay, new PayRequest("yb10", 501, PayConstant.PayUnit.RMB,
                10012, "10"), cb);
        HomeScreen.idle();
        assertEquals("[error -27]", events.toString()); // UnionPay's cap is 500
        events.clear();
        PayService.INSTANCE.pay(recharge, PayConstant.PayType.AliaPay, new PayRequest("yb10", 20, PayConstant.PayUnit.RMB,
                10012, "10"), cb);
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        assertEquals("[step ORDER_OK]", events.toString());
        Intent page = shadowOf(recharge).getNextStartedActivity();
        assertEquals("https://pay-gate.example/ut/wap/page.html", page.getStringExtra(PayWebViewActivity.URL));
        PayWebViewActivity web = Robolectric.buildActivity(PayWebViewActivity.class, page).setup().get();
        WebView view = findWebView(web.getWindow().getDecorView());
        int queries = count("http://pay-gate.example/standin/orderQueries", "createdAt");
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "yybridge://recharge_session"));
        assertTrue(web.isFinishing());
        for (int i = 0; i < 10 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            Thread.sleep(300);
        }
        assertEquals("[step ORDER_OK, error -21]", events.toString()); // still pending after the last query
        assertEquals(queries + 3, count("http://pay-gate.example/standin/orderQueries", "createdAt"));
    }

    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Balance rules: an answer for another uid is dropped; signing out clears the balance. */
    @Test
    public void balanceKeptOnlyForLoggedInUser() throws Exception {
        logIn("payer", "payer-pass-12");
        final Recharge recharge = openRecharge();
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Balance: 88.0 coins".equals(text(recharge, R.id.balance));
            }
        });
        PayModel model = ViewBinder.newInstance(PayModel.class);
        BalanceResult other = new BalanceResult();
        other.uid = 10001;
        other.balance = 5;
        new FetchBalanceListener(model).onBalance(other);
        HomeScreen.idle();
        assertEquals("Balance: 88.0 coins", text(recharge, R.id.balance));

        ViewBinder.newInstance(LoginModel.class).logOut();
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !BizFacade.isUserLoggedIn() && "Balance: 0.0 coins".equals(text(recharge, R.id.balance));
            }
        });
    }

    /** The channel list is cached: fresh (under 2.4 h) it answers at once, stale it is fetched from the gate again. */
    @Test
    public void cachedChannelConfigExpires() throws Exception {
        logIn("payer", "payer-pass-12");
        final List<ChannelListResult> got = new ArrayList<ChannelListResult>();
        ChannelListCallback cb = new ChannelListCallback() {
            public void onChannels(ChannelListResult result) {
                got.add(result);
            }

            public void onError(int code) {
            }

            public String resolve(String method, String uri) {
                return UAuth.getToken2(method, uri);
            }
        };
        String channels = "[{\"chId\":\"Zfb\",\"payMethod\":\"WapApp\"}]";
        long hour = 3600 * 1000L;
        PayStorage.saveToken("data={\"statusCode\":\"CODE_SUCCESS\",\"timestamp\":" + (System.currentTimeMillis() - 2 * hour)
                + ",\"channels\":" + channels + "}");
        PayService.INSTANCE.fetchConfig(false, cb);
        assertEquals(1, got.size()); // from the cache, no request
        assertEquals(1, got.get(0).getChannels().size());

        PayStorage.saveToken("data={\"statusCode\":\"CODE_SUCCESS\",\"timestamp\":" + (System.currentTimeMillis() - 3 * hour)
                + ",\"channels\":" + channels + "}");
        PayService.INSTANCE.fetchConfig(false, cb);
        assertEquals(1, got.size());
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return got.size() == 2;
            }
        });
        assertEquals(2, got.get(1).getChannels().size()); // the gate's list: the two it knows a label for
    }
}
