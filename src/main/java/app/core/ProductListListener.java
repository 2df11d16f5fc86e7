/*
 * Receives the result of a product list query for a PayModel: products go straight to the model to
 * be stored, and errors are only logged with their code, leaving the model untouched.
 */
package app.core;

import com.duowan.biz.pay.PayModel;

import java.util.List;

public class ProductListListener implements ProductListCallback {
    final PayModel payModel;

    public ProductListListener(PayModel model) {
        payModel = model;
    }

    @Override
    public void onProducts(List<ProductInfo> products) {
        PayModel.storeProducts(payModel, products);
    }

    @Override
    public void onError(int errorCode) {
        Logger4.error(payModel, "queryProductList fail : %d", errorCode);
    }
}
