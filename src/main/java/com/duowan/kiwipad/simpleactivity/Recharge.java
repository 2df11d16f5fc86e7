/*
 * Recharge screen for a signed-in user, who picks a preset amount from a nine-cell grid or types
 * one, then starts a payment through PayModel. onResume binds balance, user name and avatar to
 * AppConfig2 values, queries the balance, and resets the choice to the first cell, 5. onPause
 * undoes the bindings and closes the progress dialog. mAmountValue is written only by
 * updateAmount, which also enables the recharge button for amounts above 0. Outside listeners
 * reach it and the views through the static ...From methods. A failed recharge arrives on PayModel
 * event 0, which closes the dialog and shows a message chosen by error code.
 */
package com.duowan.kiwipad.simpleactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.ark.def.E_Property;
import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.pay.PayModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.widget.LoginedActivity;

import app.core.ActivityLayout;
import app.core.AppConfig2;
import app.core.AppUtils2;
import app.core.BizFacade;
import app.core.EventBus;
import app.core.EventCallback;
import app.core.LazyView;
import app.core.RechargeFocusListener;
import app.core.RechargeItemClickListener;
import app.core.RechargeTextWatcher;
import app.core.ValueBinding;
import app.core.ViewBinder;

@ActivityLayout(layoutId = R.layout.activity_recharge)
public class Recharge extends LoginedActivity {

    private LazyView<TextView> mBalance;
    private LazyView<TextView> mAccount;
    private LazyView<TextView> mAmount;
    private LazyView<Button> mRecharge;
    private LazyView<GridView> mAmountGrid;
    private LazyView<AsyncImageView> mAvatar;
    private LazyView<EditText> mInputAmount;

    /**
     * Created on the first click and then reused. It is shown on every click and dismissed on
     * failure or on pause.
     */
    private ProgressDialog mRecharging;

    private PayModel mPayModel;
    private double mAmountValue;

    @ViewBinder.EventBinding(target = PayModel.class)
    private EventCallback mPayModelCallback = new EventCallback() {
        @EventBus.Subscribe(value = 0)
        public void onRechargeFail(int error, String errorMsg) {
            dismissRecharging();
            showRechargeError(error, errorMsg);
        }
    };

    public static void updateAmountFrom(Recharge recharge, double amount) {
        recharge.updateAmount(amount);
    }

    public static LazyView<EditText> inputAmountFrom(Recharge recharge) {
        return recharge.mInputAmount;
    }

    public static LazyView<GridView> amountGridFrom(Recharge recharge) {
        return recharge.mAmountGrid;
    }

    public void onRechargeClick(View v) {
        if (mRecharging == null) {
            mRecharging = AppUtils2.createProgressDialog(this, R.string.recharging, null);
        }
        mRecharging.show();
        // Charges whatever updateAmount last stored in mAmountValue.
        mPayModel.recharge(Recharge.this, mAmountValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preRecharge runs only when the normal-user check passes.
        if(BizFacade.isNormalUserCheck())
            mPayModel.preRecharge();
        mAmountGrid.getView().setAdapter(new AmountAdapter());
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Bound on every resume and unbound in onPause, so the views follow the account values
        // only while the screen is visible.
        bindAccountInfo();

        mPayModel.queryBalance();

        // Any amount typed or picked before leaving the screen is discarded on return.
        resetAmountSelection();
    }

    @Override
    public void onPause() {
        unbindAccountInfo();
        // Closing the dialog on pause keeps it from staying up while the screen is not visible.
        dismissRecharging();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the check still fails after returning, the screen closes without passing the result
        // to the superclass; otherwise pre-recharge runs again.
        if(!BizFacade.isNormalUserCheck())
            finish();
        else {
            mPayModel.preRecharge();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void dismissRecharging() {
        if (mRecharging != null && mRecharging.isShowing())
            mRecharging.dismiss();
    }

    private void bindAccountInfo() {
        AppUtils2.bindTextWithResource(mBalance, AppConfig2.volume, R.string.balance);
        AppUtils2.bindText(mAccount, AppConfig2.userName);
        ValueBinding.bind(mAvatar.getView(), E_Property.E_AsyncImageView_URI, AppConfig2.avatarUrl);
    }

    private void unbindAccountInfo() {
        AppUtils2.unbindText(mBalance, AppConfig2.volume);
        AppUtils2.unbindText(mAccount, AppConfig2.userName);
        ValueBinding.unbind(mAvatar.getView(), E_Property.E_AsyncImageView_URI, AppConfig2.avatarUrl);
    }

    private void bindListeners() {
        mAmountGrid.getView().setOnItemClickListener(new RechargeItemClickListener(this));

        final EditText amount = mInputAmount.getView();
        amount.setOnFocusChangeListener(new RechargeFocusListener(this));
        amount.addTextChangedListener(new RechargeTextWatcher(this));
    }

    private void resetAmountSelection() {
        mInputAmount.getView().clearFocus();
        // Checks cell 0 and sets 5, the same amount getItemId gives for position 0.
        mAmountGrid.getView().setItemChecked(0, true);
        updateAmount(5);
    }

    private void updateAmount(double amount) {
        mAmountValue = amount;
        mAmount.getView().setText(getString(R.string.yuan, amount));
        // An amount of zero or less disables the recharge button.
        mRecharge.setEnabled2(amount > 0);
    }

    private void showRechargeError(int error, String errorMsg) {
        // Code 1 and any unmatched code show fixed messages; only code 3 shows the text sent with
        // the error.
        switch (error) {
            case 1:
                AppUtils2.showToast(R.string.can_not_recharge); break;
            case 3:
                AppUtils2.showToastText(errorMsg); break;
            default:
                AppUtils2.showToast(R.string.recharge_failed); break;
        }
    }

    class AmountAdapter extends BaseAdapter {
        private AmountAdapter() {}

        @Override
        public int getCount() {
            // Nine cells, laid out as three groups of three amounts.
            return 9;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; the amount comes from getItemId.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Amount = 5 × 10^(position / 3) × 2^(position % 3). For example, position 4 gives 5 ×
            // 10 × 2 = 100, so the cells run 5, 10, 20, 50, 100, 200, 500, 1000, 2000.
            return (long) ((double) 5 * Math.pow(10, (position / 3)) * Math.pow(2, (position % 3)));
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final TextView textView;
            // A recycled view is reused when given, and the styling is applied again every time.
            if (view == null) {
                textView = new TextView(Recharge.this);
            } else {
                textView = (TextView) view;
            }
            textView.setGravity(Gravity.CENTER);
            // The amount is cast to int for the label, which is exact because all nine values are
            // whole numbers.
            textView.setText(getString(R.string.amount, (int) getItemId(i)));
            textView.setBackgroundResource(R.drawable.state_background_amount);
            return textView;
        }
    }
}
