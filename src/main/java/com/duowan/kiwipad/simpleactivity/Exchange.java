package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.biz.exchange.ExchangeModel;
import com.duowan.biz.pay.PayModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.widget.LoginedActivity;
import com.duowan.sdk.def.Event_Biz;

import app.core.ActivityLayout;
import app.core.AppConfig2;
import app.core.AppUtils2;
import app.core.EventBus;
import app.core.LazyView;
import app.core.ModelCallback;
import app.core.ViewBinder;

/**
 * Turns Y coins into gold beans (extra is_gold true) or silver beans. Shows the Y-coin balance
 * and the server's rate, and sends the typed count to ExchangeModel.
 */
@ActivityLayout(layoutId = R.layout.activity_exchange)
public class Exchange extends LoginedActivity {

    private LazyView<TextView> mExchangeTitle;
    private LazyView<TextView> mExchangeBalance;
    private LazyView<TextView> mExchangeRate;
    private LazyView<EditText> mExchangeAmount;
    private LazyView<Button> mExchangeSubmit;

    private boolean mIsGold = true;
    private int mRate = 0;

    @ViewBinder.EventBinding(target = ExchangeModel.class)
    private ModelCallback mExchangeCallback = new ModelCallback() {
        @EventBus.Subscribe(0)
        public void onGoldExchanged(int result) {
            onExchanged(result);
        }

        @EventBus.Subscribe(1)
        public void onSilverExchanged(int result) {
            onExchanged(result);
        }

        @EventBus.Subscribe(2)
        public void onRate(boolean success, ExchangeModel.ExchangeRate rate) {
            if (success && rate != null) {
                mRate = mIsGold ? rate.gold : rate.sliver;
                mExchangeRate.getView().setText(getString(R.string.exchange_rate, mRate));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsGold = getIntent().getBooleanExtra("is_gold", true);
        mExchangeTitle.getView().setText(mIsGold ? R.string.exchange_gold : R.string.exchange_silver);
        mExchangeSubmit.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
        ViewBinder.newInstance(ExchangeModel.class).query();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance shown is refreshed when the query below answers.
        Event_Biz.QueryBalance.register(this, "onQueryBalance");
        ViewBinder.newInstance(PayModel.class).queryBalance();
        showBalance();
    }

    @Override
    public void onPause() {
        Event_Biz.QueryBalance.unregister(this, "onQueryBalance");
        super.onPause();
    }

    public void onQueryBalance() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBalance();
            }
        });
    }

    private void showBalance() {
        Double balance = AppConfig2.volume.getValue();
        mExchangeBalance.getView().setText(getString(R.string.yy_coin) + " " + (balance == null ? 0 : balance.intValue()));
    }

    private void exchange() {
        String text = mExchangeAmount.getView().getText().toString().trim();
        int count;
        try {
            count = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count <= 0) {
            AppUtils2.showToast(R.string.exchange_input_amount);
            return;
        }
        Double balance = AppConfig2.volume.getValue();
        if (balance != null && balance.doubleValue() < count) {
            AppUtils2.showToast(R.string.try_after_recharge);
            return;
        }
        mExchangeSubmit.getView().setEnabled(false);
        if (mIsGold) {
            ViewBinder.newInstance(ExchangeModel.class).y2Gold(count);
        } else {
            ViewBinder.newInstance(ExchangeModel.class).y2Silver(count);
        }
    }

    private void onExchanged(int result) {
        mExchangeSubmit.getView().setEnabled(true);
        if (result == ExchangeModel.RESULT_OK) {
            AppUtils2.showToast(R.string.exchange_success);
            mExchangeAmount.getView().setText("");
            ViewBinder.newInstance(PayModel.class).queryBalance();
            setResult(RESULT_OK);
        } else {
            AppUtils2.showToast(R.string.exchange_failed);
        }
    }

    public void onBackClick(View view) {
        finish();
    }
}
