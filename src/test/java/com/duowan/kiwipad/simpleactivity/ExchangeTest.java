package com.duowan.kiwipad.simpleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.homepage.HomeScreen;
import com.duowan.kiwipad.homepage.Homepage;

import java.util.concurrent.Callable;

import app.core.ChannelNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    static Exchange openExchange(boolean gold) throws Exception {
        RechargeTest.logIn("payer", "payer-pass-12");
        Homepage home = HomeScreen.homepage();
        ChannelNavigator.openExchange(home, gold);
        final Exchange exchange = RechargeTest.follow(home, Exchange.class);
        HomeScreen.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return RechargeTest.text(exchange, R.id.exchange_balance).endsWith(" 88")
                        && RechargeTest.text(exchange, R.id.exchange_rate).length() > 0;
            }
        });
        return exchange;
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

    /** Job 3: coins for gold beans: the screen shows balance and rate, and posts the typed count for the signed-in user. */
    @Test
    public void exchangeCoinsForGoldBeans() throws Exception {
        Exchange exchange = openExchange(true);
        assertEquals("Exchange coins for gold beans", RechargeTest.text(exchange, R.id.exchange_title));
        assertEquals("Coins: 88", RechargeTest.text(exchange, R.id.exchange_balance));
        assertEquals("1 coin = 1000 beans", RechargeTest.text(exchange, R.id.exchange_rate));
        submit(exchange, "5", "Exchange failed, try again later"); // the stand-in grants no beans
        String stored = RechargeTest.get("http://service.example/standin/exchanges");
        assertTrue(stored, stored.contains("\"kind\":\"gold\"") && stored.contains("\"ybcount\":5") && stored.contains("\"uid\":10012")
                && stored.contains("\"username\":\"payer\""));
        assertTrue(exchange.findViewById(R.id.exchange_submit).isEnabled());
    }

    /** Exchange rules: no count or more than the balance is refused on the screen; silver beans go to their own endpoint. */
    @Test
    public void exchangeRefusalsAndSilver() throws Exception {
        Exchange exchange = openExchange(false);
        assertEquals("Exchange coins for silver beans", RechargeTest.text(exchange, R.id.exchange_title));
        int before = RechargeTest.count("http://service.example/standin/exchanges", "createdAt");
        submit(exchange, "", "Enter how many coins to exchange");
        submit(exchange, "89", "Not enough coins, top up first");
        assertEquals(before, RechargeTest.count("http://service.example/standin/exchanges", "createdAt"));
        submit(exchange, "88", "Exchange failed, try again later");
        String stored = RechargeTest.get("http://service.example/standin/exchanges");
        assertTrue(stored, stored.contains("\"kind\":\"silver\""));
    }
}
