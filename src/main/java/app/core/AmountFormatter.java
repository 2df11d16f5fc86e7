/*
 * Turns an amount into display text by its magnitude, ignoring the sign. Below 100000 it prints
 * plain digits. From 100000 up to below 100000000 it fills the 万 resource, and from 100000000 up
 * it fills the 亿 resource. Each of those two also appends an extra resource when the amount leaves
 * a remainder.
 */
package app.core;

import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;

public final class AmountFormatter {
    /**
     * 100000, used both as the lower bound of the 万 branch and as the divisor inside it.
     */
    private static final long WAN_THRESHOLD = 10 * 10000; //万
    private static final long YI_THRESHOLD = 10000 * 10000; //亿

    public static String format(long amount) {
        amount = Math.abs(amount);
        String result;
        if (WAN_THRESHOLD <= amount && YI_THRESHOLD > amount) {
            boolean gtWan = amount % WAN_THRESHOLD != 0;
            // amount * 10 / 100000 equals amount / 10000 truncated, so 250000 passes 25. Since
            // 250000 % 100000 is 50000, the extra suffix is also appended.
            result = KiwiApplication.gContext.getString(R.string.gambling_ten_thousand, amount * 10 / WAN_THRESHOLD)
                    + (gtWan ? KiwiApplication.gContext.getString(R.string.settlement_more_than) : "");
        } else if (YI_THRESHOLD <= amount) {
            // The suffix test for this range uses the 100000000 remainder.
            boolean gtYi = amount % YI_THRESHOLD != 0;
            // Passes tenths of 100000000, truncated: 150000000 passes 15.
            result = KiwiApplication.gContext.getString(R.string.gambling_billion, amount * 10 / YI_THRESHOLD)
                    + (gtYi ? KiwiApplication.gContext.getString(R.string.settlement_more_than) : "");
        } else {
            // Covers 0 to 99999, printed as the absolute value.
            result = String.valueOf(amount);
        }
        return result;
    }

}
