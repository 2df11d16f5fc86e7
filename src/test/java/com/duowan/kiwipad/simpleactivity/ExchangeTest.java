package com.duowan.kiwipad.simpleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import app.core.ChannelNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    static Exchange openExchange(String account, String password, boolean gold, String coins) throws Exception {
        RechargeTest.logIn(account, password);
        Homepage home = HomeScreen.homepage();
        ChannelNavigator.openExchange(home, gold);
        final Exchange exchange = RechargeTest.follow(home, Exchange.class);
        waitForBalance(exchange, coins);
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return RechargeTest.text(exchange, R.id.exchange_rate).length() > 0;
            }
        });
        return exchange;
    }

    static void waitForBalance(final Exchange exchange, final String coins) throws Exception {
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return RechargeTest.text(exchange, R.id.exchange_balance).equals("Coins: " + coins);
            }
        });
    }

    static void submit(Exchange exchange, String count, final String toast) throws Exception {
        ShadowToast.reset();
        ((EditText) exchange.findViewById(R.id.exchange_amount)).setText(count);
        exchange.findViewById(R.id.exchange_submit).performClick();
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Job 3: coins for gold beans: the screen shows balance and rate, posts the typed count for the signed-in user, and shows the coins left; the My tab shows the beans added. */
    @Test
    public void exchangeCoinsForGoldBeans() throws Exception {
        Exchange exchange = openExchange("payer", "payer-pass-12", true, "88");
        assertEquals("Exchange coins for gold beans", RechargeTest.text(exchange, R.id.exchange_title));
        assertEquals("1 coin = 1000 beans", RechargeTest.text(exchange, R.id.exchange_rate));
        submit(exchange, "5", "Exchange done");
        waitForBalance(exchange, "83");
        String stored = RechargeTest.get("http://service.example/standin/exchanges");
        assertTrue(stored, stored.contains("\"kind\":\"gold\"") && stored.contains("\"ybcount\":5") && stored.contains("\"uid\":10012")
                && stored.contains("\"username\":\"payer\""));
        assertTrue(exchange.findViewById(R.id.exchange_submit).isEnabled());
        Homepage home = HomeScreen.homepage();
        HomeScreen.selectTab(home, "Me");
        HomeScreen.waitForText(home.getWindow().getDecorView(), "5088 green beans"); // 88 + 5 x 1000
    }

    /**
     * Exchange rules: no count or more than the balance shown is refused on the screen; the server
     * refuses more than it holds (coins spent meanwhile on another device); silver beans go to their own endpoint.
     */
    @Test
    public void exchangeRefusalsAndSilver() throws Exception {
        Exchange exchange = openExchange("giver", "giver-pass-13", false, "100000");
        assertEquals("Exchange coins for silver beans", RechargeTest.text(exchange, R.id.exchange_title));
        int before = RechargeTest.count("http://service.example/standin/exchanges", "createdAt");
        submit(exchange, "", "Enter how many coins to exchange");
        submit(exchange, "100001", "Not enough coins, top up first");
        assertEquals(before, RechargeTest.count("http://service.example/standin/exchanges", "createdAt"));

        HttpURLConnection other = (HttpURLConnection) new URL("http://service.example/yb2goldbean.php").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write(("json=" + URLEncoder.encode("{\"uid\":10013,\"ybcount\":99999}", "UTF-8")).getBytes("UTF-8"));
        assertEquals("{\"err_code\":0}", new Scanner(other.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        submit(exchange, "100000", "Exchange failed, try again later"); // the screen still shows 100000
        submit(exchange, "1", "Exchange done");
        waitForBalance(exchange, "0");
        String stored = RechargeTest.get("http://service.example/standin/exchanges");
        assertTrue(stored, stored.contains("\"kind\":\"silver\""));
    }
}
