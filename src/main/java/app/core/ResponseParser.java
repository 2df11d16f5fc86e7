/*
 * Turns payment-server responses into result objects for product lists, recharge orders, order
 * checks, pay channels, balances, Alipay results and SMS text. Most methods run the same pipeline:
 * URL-decode the response, drop everything up to and including the first "data=", parse the rest
 * as a JSON object, and copy its fields with the opt* getters. A JSONException is logged, and the
 * method then returns null, except in parseProductList. The class holds only constants.
 * parseActiveResult also passes the decoded response to PayStorage.saveToken after its channels
 * are parsed.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应结果解析工具类
 *
 */
public class ResponseParser {

    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private static final String TAG = "ParseUtils";

    /**
     * Keys read from each product object in the product list array.
     */
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DATE = "date";
    private static final String KEY_STORE = "store";
    private static final String KEY_PRICE = "price";
    private static final String KEY_CURRENCY_CODE = "currency_code";

    /**
     * The JSON payload starts right after this marker. For example, in "a=1&data={...}", indexOf
     * gives 4, adding the marker length 5 gives 9, and substring(9) yields "{...}".
     */
    private static final String KEY_DATA_PREFIX = "data=";

    /**
     * Keys of the flat JSON payload used by the recharge, verify and Alipay URL parsers.
     */
    private static final String KEY_PAY_URL = "payUrl";
    private static final String KEY_STATUS_CODE = "statusCode";
    private static final String KEY_STATUS_MSG = "statusMsg";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_APP_ORDER_ID ="appOrderId";

    /**
     * Keys of the channel list payload and of each entry in its "channels" array.
     */
    private static final String KEY_CH_ID = "chId";
    private static final String KEY_PAY_METHOD = "payMethod";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_STATUS_CODE_ALT = "statusCode";
    private static final String KEY_STATUS_MSG_ALT = "statusMsg";
    private static final String KEY_CHANNELS = "channels";


    /**
     * Keys read by parseBalance in addition to the shared status fields.
     */
    private static final String KEY_BALANCE = "balance";
    private static final String KEY_YYUID = "yyuid";

    /**
     * Expects an outer object whose "data" object holds a "value" string, and that string is
     * itself JSON array text. Each array element becomes one ProductInfo. A missing "data" or an
     * empty "value" gives an empty list.
     */
    public static List<ProductInfo> parseProductList(String result) {
        List<ProductInfo> list = new ArrayList<ProductInfo>();
        Logger2.debug(TAG, "result = %s ", result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject.optString("appId");
            jsonObject.optString("sign");
            JSONObject dataJson = jsonObject.optJSONObject("data");
            // A missing "data" object makes dataStr null, which TextUtils.isEmpty treats as empty,
            // so the list is returned empty.
            String dataStr = dataJson != null ? dataJson.optString("value") : null;
            if (!TextUtils.isEmpty(dataStr)) {
                // The array is parsed a second time from the string stored under "value", not read
                // as a nested JSON array.
                JSONArray jsonArr = new JSONArray(dataStr);
                if (jsonArr != null) {
                    int length = jsonArr.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws when an element is not an object, which jumps to
                        // the catch and ends the loop.
                        JSONObject json = jsonArr.getJSONObject(i);
                        if (json != null) {
                            ProductInfo info = new ProductInfo();
                            // optString returns "" for a missing key, so absent product fields
                            // come out as empty strings.
                            info.productId = json.optString(KEY_PRODUCT_ID);
                            info.productName = json.optString(KEY_NAME);
                            info.date = json.optString(KEY_DATE);
                            info.store = json.optString(KEY_STORE);
                            info.price = json.optString(KEY_PRICE);
                            info.currency = json.optString(KEY_CURRENCY_CODE);
                            list.add(info);
                        }
                    }
                } else {
                    Logger2.debug(TAG, " jsonArr = null ");
                    list = null;
                }
            }
        } catch (JSONException e) {
            // On a parse error the list is still returned and keeps any products added before the
            // failing element.
            Logger2.error(TAG, "Pay parseProductList JSONException error: %s", e);
        }
        return list;
    }

    /**
     * 解析发起充值的返回结果
     */
    public static RechargeOrderResult parseRecharge(String result) {
        // Stays null for empty input or an empty payload after the marker, so callers must check
        // for null.
        RechargeOrderResult rechargeResult = null;
        if (!TextUtils.isEmpty(result)) {
            // Decoding comes before the marker search so that "data=" and the JSON are matched in
            // decoded form.
            result = PayUtils.urlDecode(result);
            int startIndex = result.indexOf(KEY_DATA_PREFIX) + KEY_DATA_PREFIX.length();
            result = result.substring(startIndex);
            if (!TextUtils.isEmpty(result)) {
                try {
                    // Created before parsing and reset to null in the catch, so a half-filled
                    // result is never returned.
                    rechargeResult = new RechargeOrderResult();
                    JSONObject jsonObj = new JSONObject(result);
                    rechargeResult.payUrl = jsonObj.optString(KEY_PAY_URL);
                    rechargeResult.codeString = jsonObj.optString(KEY_STATUS_CODE);
                    // codeString keeps the raw status text, and code is its value as converted by
                    // PayUtils.parseResultCode.
                    rechargeResult.code = PayUtils.parseResultCode(rechargeResult.codeString);
                    rechargeResult.orderId = jsonObj.optString(KEY_ORDER_ID);
                    // optString gives "" rather than null for a missing key, so the empty check is
                    // what triggers the fallback. For example, {"appOrderId":"A1"} yields orderId
                    // "A1".
                    if (rechargeResult.orderId == null || rechargeResult.orderId.equals("")){
                        rechargeResult.orderId = jsonObj.optString(KEY_APP_ORDER_ID);
                    }
                    rechargeResult.statusMsg = jsonObj.optString(KEY_STATUS_MSG);
                } catch (JSONException e) {
                    Logger2.error(TAG, "Pay parseRecharge JSONException error: %s", e);
                    rechargeResult = null;
                }
            }
        }
        return rechargeResult;
    }

    /**
     * Uses the same decode, cut and parse steps as parseRecharge and reads the order id, status
     * code and message. Returns null for empty input, an empty payload or invalid JSON.
     */
    public static VerifyOrderResult parseVerifyOrder(String result) {
        VerifyOrderResult orderResult = null;
        if (!TextUtils.isEmpty(result)) {
            result = PayUtils.urlDecode(result);
            int startIndex = result.indexOf(KEY_DATA_PREFIX) + KEY_DATA_PREFIX.length();
            result = result.substring(startIndex);
            if (!TextUtils.isEmpty(result)) {
                try {
                    orderResult = new VerifyOrderResult();
                    JSONObject jsonObj = new JSONObject(result);
                    orderResult.orderId = jsonObj.optString(KEY_ORDER_ID);
                    orderResult.codeString = jsonObj.optString(KEY_STATUS_CODE);
                    orderResult.code = PayUtils.parseResultCode(orderResult.codeString);
                    orderResult.statusMsg = jsonObj.optString(KEY_STATUS_MSG);
                } catch (JSONException e) {
                    Logger2.error(TAG, "Pay parseVerifyOrder JSONException error: %s", e);
                    orderResult = null;
                }
            }
        }
        return orderResult;
    }

    public static ChannelListResult parseActiveResult(String result) {
        ChannelListResult activeResult = null;
        if (!TextUtils.isEmpty(result)) {
            // The decoded text is kept in its own variable because the whole of it, not only the
            // payload, is saved later.
            String decoded = PayUtils.urlDecode(result);
            int startIndex = decoded.indexOf(KEY_DATA_PREFIX) + KEY_DATA_PREFIX.length();
            result = decoded.substring(startIndex);
            if (!TextUtils.isEmpty(result)) {
                try {
                    activeResult = new ChannelListResult();
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj != null) {
                        activeResult.statusCode = jsonObj.optString(KEY_STATUS_CODE);
                        // optLong yields 0 when "timestamp" is missing or not numeric.
                        activeResult.timestamp = jsonObj.optLong(KEY_TIMESTAMP);
                        activeResult.statusMsg = jsonObj.optString(KEY_STATUS_MSG);
                        Logger2.debug(TAG, " ActiveResult = %s ", activeResult.toString());
                        ArrayList<PayChannel> allChannels = new ArrayList<PayChannel>();
                        // When "channels" is absent, setChannels is never called and the result
                        // keeps whatever channel list it was constructed with.
                        JSONArray channelsjson = jsonObj.optJSONArray(KEY_CHANNELS);
                        if (channelsjson != null) {
                            int length = channelsjson.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject json = channelsjson.getJSONObject(i);
                                if (json != null) {
                                    PayChannel channel = new PayChannel();
                                    channel.channelId = json.optString(KEY_CH_ID);
                                    channel.channelName = json.optString(KEY_PAY_METHOD);
                                    // A channel is kept only if PayUtils.getPayLabel returns a
                                    // non-empty label for its id and name, and that label is
                                    // stored as channelUrl.
                                    String label = PayUtils.getPayLabel(channel.channelId, channel.channelName);
                                    if (!TextUtils.isEmpty(label)) {
                                        channel.channelUrl = label;
                                        channel.payType = PayUtils.getPayType(channel.channelId, channel.channelName);
                                        allChannels.add(channel);
                                    }
                                }
                            }
                            // Only the filtered channels are set, so the list can be shorter than
                            // the JSON array, even empty.
                            activeResult.setChannels(allChannels);
                        }
                        // 保存的是解码后的完整响应，而不只是 data= 之后的部分
                        PayStorage.saveToken(decoded);
                    }
                } catch (JSONException e) {
                    Logger2.error(TAG, "Pay parseVerifyOrder JSONException error: %s", e);
                    // An exception skips saveToken, because the save comes after the channel loop,
                    // so nothing is stored on a failed parse.
                    activeResult = null;
                }
            }
        }
        return activeResult;
    }

    /**
     * Same pipeline as parseRecharge, but it reads only the pay URL, status code and message, with
     * no order id.
     */
    public static RechargeResult parseAliAppPayRechargeGetUrl(String result) {
        RechargeResult ret = null;
        if (!TextUtils.isEmpty(result)) {
            result = PayUtils.urlDecode(result);
            // Splitting the offset into two steps gives the same start index as the other parsers.
            int startIndex = result.indexOf(KEY_DATA_PREFIX);
            startIndex += KEY_DATA_PREFIX.length();
            result = result.substring(startIndex);
            if (!TextUtils.isEmpty(result)) {
                try {
                    ret = new RechargeResult();
                    JSONObject jsonObj = new JSONObject(result);
                    ret.payUrl = jsonObj.optString(KEY_PAY_URL);
                    ret.codeString = jsonObj.optString(KEY_STATUS_CODE);
                    ret.code = PayUtils.parseResultCode(ret.codeString);
                    ret.statusMsg = jsonObj.optString(KEY_STATUS_MSG);
                    Logger2.debug(TAG, "Pay parseAliAppPayRechargeGetUrl code: %s, statusMsg: %s",
                                  ret.codeString, ret.statusMsg);
                } catch (JSONException e) {
                    Logger2.error(TAG, "Pay parseAliAppPayRechargeGetUrl JSONException error: %s", e);
                    ret = null;
                }
            }
        }
        return ret;
    }

    /**
     * 解析支付宝支付接口返回的数据。
     */
    public static AliPayResult parseAliPayResult(String result) {
        // Not JSON: the input is treated as text fields joined by ";". For example,
        // "resultStatus={A};memo={B};result={C}" becomes "resultStatus=A;memo=B;result=C" once the
        // braces are removed, and each value is then cut out with PayUtils.extractBetween.
        AliPayResult ret = null;
        if (!TextUtils.isEmpty(result)) {
            ret = new AliPayResult();
            // Every brace is removed, including any inside the result value itself.
            result = result.replace("{", "");
            result = result.replace("}", "");
            ret.resultStatus = PayUtils.extractBetween(result, "resultStatus=", ";");
            ret.memo = PayUtils.extractBetween(result, "memo=", ";");
            // result is read last, with null passed as its end marker instead of ";".
            ret.result = PayUtils.extractBetween(result, "result=", null);
            // Puts a backslash before each double quote, so a"b becomes a\"b.
            ret.result = ret.result.replace("\"", "\\\"");
        }
        return ret;
    }

    /**
     * 解析获取余额的返回结果
     */
    public static BalanceResult parseBalance(String result) {
        // Returns null for empty input, an empty payload or invalid JSON.
        BalanceResult balanceResult = null;
        if (!TextUtils.isEmpty(result)) {
            result = PayUtils.urlDecode(result);
            int startIndex = result.indexOf(KEY_DATA_PREFIX) + KEY_DATA_PREFIX.length();
            result = result.substring(startIndex);
            if (!TextUtils.isEmpty(result)) {
                try {
                    balanceResult = new BalanceResult();
                    JSONObject jsonObj = new JSONObject(result);
                    // optDouble yields NaN when "balance" is missing or not numeric.
                    balanceResult.balance = jsonObj.optDouble(KEY_BALANCE);
                    // optInt yields 0 when "yyuid" is missing or not numeric.
                    balanceResult.uid = jsonObj.optInt(KEY_YYUID);
                    balanceResult.codeString = jsonObj.optString(KEY_STATUS_CODE);
                    balanceResult.code = PayUtils.parseResultCode(balanceResult.codeString);
                    balanceResult.statusMsg = jsonObj.optString(KEY_STATUS_MSG);
                } catch (JSONException e) {
                    Logger2.error(TAG, "Pay parseBalance JSONException error: %s", e);
                    balanceResult = null;
                }
            }
        }
        return balanceResult;
    }

    /**
     * 解析短信内容
     */
    public static String parseSmsContent(String dataStr) {
        // Unlike the opt*-based parsers, getString throws when "content" is missing, so a missing
        // key gives null here, as invalid JSON does.
        String content;
        try {
            JSONObject jsonObj = new JSONObject(dataStr);
            content = jsonObj.getString("content");
        } catch (JSONException e) {
            Logger2.error(TAG, "parseSmsContent error: %s", e);
            content = null;
        }
        return content;
    }

    /**
     * 解析短信描述
     */
    public static String parseSmsDes(String dataStr) {
        // Same as parseSmsContent but reads "des". Both a missing key and invalid JSON return
        // null.
        String des;
        try {
            JSONObject jsonObj = new JSONObject(dataStr);
            des = jsonObj.getString("des");
        } catch (JSONException e) {
            Logger2.error(TAG, "parseSmsDes error: %s", e);
            des = null;
        }
        return des;
    }

}
