package app.core;

import android.text.TextUtils;

import com.yy.android.paysdk.PayConstant;

/**
 * One recharge order handed to a pay service: product, amount and unit, the paying user, the
 * product description, the operator variant and, for SMS payment, the phone number.
 */
public class PayRequest {
    public String productId;
    public double amount;
    public PayConstant.PayUnit unit;
    /**
     * The paying user's id; the pay services send it as the order's user.
     */
    public int requestCode;
    public String description;
    public PayConstant.PayOp operation = PayConstant.PayOp.none;
    public String telNumber = "";

    public PayRequest(String productId, double amount, PayConstant.PayUnit unit, int requestCode,
            String description) {
        this.productId = productId;
        this.amount = amount;
        this.unit = unit;
        this.requestCode = requestCode;
        this.description = description;
    }

    /**
     * A request needs a product, a positive amount, a unit and a user.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(productId) && amount > 0 && unit != null && requestCode > 0;
    }
}
