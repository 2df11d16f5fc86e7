/*
 * Builds signed request URLs and JSON payloads for a payment gateway, checks whether the device
 * can pay by SMS, and maps between payment types, channel and method strings, display labels,
 * status strings and numeric error codes. All but one URL builder follow the same steps: format a
 * JSON body, wrap it as "data=<json>", sign that unencoded string through Token.INSTANCE.sign with
 * the caller's StringProvider, URL-encode both the signature and the data, and drop them into a
 * path format with the gate and app id. The product-list URL instead hashes data plus a key
 * locally with SHA-256. The channel and method constants are produced by getChannelName and
 * getMethodName and matched back by getPayLabel and getPayType, so all four must agree.
 * parseStatusCode turns gateway status strings into the negative codes that getErrorMessage turns
 * into text.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yy.android.paysdk.PayConfig;
import com.yy.android.paysdk.PayConstant;
import com.yy.android.paysdk.PayConstant.PayType;
import com.yy.android.paysdk.util.Token;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class PayUtils {
    private static final String LOG_TAG = "PayUtils";

    /**
     * Fourteen placeholders, filled in this exact order by buildDataContent; the amount uses two
     * decimals, so 6.5 is written as "6.50".
     */
    private static final String PAY_DATA_JSON_FORMAT = "{\"amount\":\"%.2f\",\"payUnit\":\"%s\","
            + "\"chId\":\"%s\",\"payMethod\":\"%s\",\"prodId\":\"%s\","
            + "\"prodName\":\"%s\",\"prodDesc\":\"%s\","
            + "\"returnUrl\":\"%s\",\"notifyUrl\":\"%s\",\"userId\":\"%s\","
            + "\"yyOper\":\"%s\",\"category\":{\"source\":\"%s\","
            + "\"userAgent\":\"%s\"},\"userContact\":\"%s\"}";
    /**
     * The yyuid slot is %d, so it needs an integer argument; a String there would make
     * String.format throw.
     */
    private static final String PAY_DATA_CONTACT_JSON_FORMAT = "{\"userContact\":{\"tel\":\"%s\"},"
            + "\"chId\":\"%s\",\"payMethod\":\"%s\","
            + "\"prodName\":\"%s\",\"payAmount\":\"%.2f\","
            + "\"source\":\"%s\",\"payUnit\":\"%s\","
            + "\"returnUrl\":\"%s\",\"userId\":{\"yyuid\":\"%d\"},"
            + "\"category\":{\"source\":\"%s\",\"userAgent\":\"%s\",\"desc\":\"\"}}";

    /**
     * Slots are gate, app id, then the "sign=...&data=..." query from SIGN_FORMAT; ("G", "7",
     * "sign=S&data=D") gives "G/ut/pay.do?appId=7&sign=S&data=D".
     */
    private static final String PAY_URL_FORMAT = "%s/ut/pay.do?appId=%s&%s";
    /**
     * The encoded signature goes first and the already formatted "data=..." string second.
     */
    private static final String SIGN_FORMAT = "sign=%s&%s";
    private static final String DATA_FORMAT = "data=%s";

    /**
     * These names are written into request JSON by getChannelName and getMethodName and compared
     * by getPayLabel and getPayType; renaming one breaks the round trip unless every method is
     * kept in step.
     */
    private static final String UNIONPAY_CHANNEL = "UnionPay";
    private static final String VPAY_CHANNEL = "Vpay";
    private static final String ZFB_CHANNEL = "Zfb";

    private static final String WAP_METHOD = "Wap";
    private static final String WAP_ALIPAY_METHOD = "WapAlipay";
    private static final String WAP_APP_METHOD = "WapApp";
    private static final String SMS_METHOD = "Sms";

    private static final String QUERY_URL_FORMAT = "%s/ut/query.do?appId=%s&%s";
    private static final String ORDER_ID_JSON_FORMAT = "{\"orderId\":\"%s\"}";

    private static final String BALANCE_QUERY_URL_FORMAT = "%s/ut/yb/balance/query.do?appId=%s&%s";
    private static final String YYUID_JSON_FORMAT = "{\"yyuid\":\"%d\"}";

    private static final String WAP_QUERY_URL_FORMAT = "%s/ut/wap/query.do?appId=%s&%s";

    private static final String CHECK_SIGN_URL_FORMAT = "%s/ut/ch/util/checkSign.do?appId=%s&%s";
    /**
     * userId is a JSON string holding escaped JSON, not a nested object; its yyuid slot is %s, so
     * the int argument is written as its decimal text.
     */
    private static final String ALIPAY_RESULT_JSON_FORMAT = "{\"chId\":\"%s\",\"payMethod\":\"%s\",\"resultStatus\":\"%s\",\"memo\":\"%s\",\"result\":\"%s\", \"userId\":\"{\\\"yyuid\\\":\\\"%s\\\"}\"}";

    /**
     * The Alipay class is found by name at run time, so a missing library surfaces only as an
     * exception inside getAlipayAppResult, which then returns null.
     */
    private static final String ALIPAY_CLASS_NAME = "com.alipay.android.app.sdk.AliPay";
    private static final String ALIPAY_PAY_METHOD = "pay";

    /**
     * Filled with YB_PRODUCT_LIST_KEY this gives {"action":"get","key":"YbProductList"}, the data
     * both hashed and sent by buildYbProductUrl.
     */
    private static final String GET_KEY_JSON_FORMAT = "{\"action\":\"get\",\"key\":\"%s\"}";
    private static final String YB_PRODUCT_LIST_KEY = "YbProductList";

    private static final String ACTIVE_CHANNELS_URL_FORMAT = "%s/ut/state/activeChannels.do?appId=%s&%s";
    private static final String TIMESTAMP_JSON_FORMAT = "{\"timestamp\":\"%s\"}";

    /**
     * Display labels returned by getPayLabel, one per known channel and method pair.
     */
    private static final String ALIPAY_APP_LABEL = "支付宝快捷支付";
    private static final String ALIPAY_WAP_LABEL = "支付宝网页支付";
    private static final String UNIONPAY_WAP_LABEL = "银联网页支付";
    private static final String SMS_RECHARGE_LABEL = "短信充值";

    /**
     * 判断支付通道是否可用，查看SIM卡是否插入正常
     * @return true: 可用 false: 不可用
     */
    public static boolean isPayAvailable() {
        // Without a context from PayConfig no telephony check can be made, so the answer is false.
        final Context context = PayConfig.INSTANCE.getContext();
        if (context == null) {
            return false;
        }
        return PayUtils.isSimReady(context);
    }

    private static boolean isSimReady(Context context) {
        int simState;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simState = manager.getSimState();
        // A ready SIM is enough; otherwise the device passes only if the SMS send API looks usable
        // and a SIM is not reported absent, so for example an unknown state with the API present
        // still returns true.
        if (simState == TelephonyManager.SIM_STATE_READY) {
            return true;
        } else {
            boolean isSmsAvailable = PayUtils.canSendSms(context);
            return isSmsAvailable && (simState != TelephonyManager.SIM_STATE_ABSENT);
        }
    }

    private static boolean canSendSms(Context context) {
        boolean isAvailable = false;
        try {
            // Reflection on SmsManager's declared methods counts sendTextMessage overloads; at
            // least two public ones makes the check pass, and any Throwable, including from
            // reflection, leaves the result false.
            Method[] methods = SmsManager.class.getDeclaredMethods();
            int sendTextMessageCount = 0;
            int publicCount = 0;
            for (Method m : methods) {
                if (m.getName().equals("sendTextMessage")) {
                    int mod = m.getModifiers();
                    if (Modifier.isPublic(mod)) {
                        publicCount++;
                    }
                    sendTextMessageCount++;
                }
            }
            Logger2.debug(LOG_TAG, "There are %d sendTextMessage methods.", sendTextMessageCount);
            if (publicCount >= 2) {
                isAvailable = true;
            }
        } catch (Throwable e) {
            Logger2.debug(LOG_TAG, "Exeption when printSmsAPI %s", e);
        }
        return isAvailable;
    }

    /**
     * 获取本机电话号码
     */
    public static String getPhoneNumber() {
        // Precondition: PayConfig must already hold a context, since it is used without a null
        // check; getLine1Number itself may give null or an empty string.
        final Context context = PayConfig.INSTANCE.getContext();
        TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return tMgr.getLine1Number();
    }

    /**
     * Null or empty input becomes ""; otherwise UTF-8 form encoding is applied, so "a b&c" becomes
     * "a+b%26c". If the encoding were unsupported the input would come back unchanged.
     */
    public static String urlEncode(String source) {
        if (TextUtils.isEmpty(source)) {
            Logger2.debug(LOG_TAG, "Pay PayUtils encode text is null");
            source = "";
        } else {
            try {
                source = URLEncoder.encode(source, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger2.error(LOG_TAG, "Pay PayUtils encode exception: %s", e);
            }
        }

        return source;
    }

    /**
     * Inverse of urlEncode: null or empty gives "", and "+" decodes to a space, so "a+b%26c"
     * becomes "a b&c".
     */
    public static String urlDecode(String source) {
        if (TextUtils.isEmpty(source)) {
            Logger2.debug(LOG_TAG, "Pay PayUtils decode text is null");
            source = "";
        } else {
            try {
                source = URLDecoder.decode(source, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger2.error(LOG_TAG, "Pay PayUtils decode exception: %s", e);
            }
        }

        return source;
    }

    public static String sha256Hex(String input) {
        // Bytes come from the platform default charset, and a null input throws here before
        // hashing; the result is 64 lowercase hex characters, or null if SHA-256 is unavailable.
        byte[] inputByte = input.getBytes();
        MessageDigest digest = null;
        String ret = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.update(inputByte);
            ret = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            return ret;
        }
        return ret;
    }

    /**
     * Each byte is masked with 0xFF so negative bytes map to 0..255, then padded to two digits;
     * {0x0A, (byte) 0xFF} gives "0aff".
     */
    public static String toHex(byte[] bytes) {
        StringBuffer sBuffer = new StringBuffer("");
        for (int i = 0; i < bytes.length; i++) {
            String s = Integer.toHexString(0xFF & bytes[i]);
            if (s.length() == 1) {
                sBuffer.append("0");
            }
            sBuffer.append(s);
        }
        return sBuffer.toString();
    }

    public static String buildDataContent(String productName,
                                          double amount, PayConstant.PayUnit unit, String returnUrl, int userId,
                                          String prodId, PayConstant.PayType type, PayConstant.PayOp op, String userContact) {
        String unitName = unit.name();
        if (TextUtils.isEmpty(unitName)) {
            unitName = PayConstant.PayUnit.RMB.name();
        }
        String yyOper = op.name();
        if (TextUtils.isEmpty(yyOper)) {
            yyOper = PayConstant.PayOp.none.name();
        }
        // PayOp.none is sent as an empty yyOper rather than the text "none".
        if (op == PayConstant.PayOp.none) {
            yyOper = "";
        }
        // notifyUrl is always empty, category.source repeats prodId, and prodDesc carries the
        // current time in milliseconds, so two calls with the same arguments produce different
        // JSON and therefore different signatures.
        String ret = String.format(PAY_DATA_JSON_FORMAT, amount, unitName,
                getChannelName(type), getMethodName(type),
                prodId, productName, "prodDesc" + System.currentTimeMillis(),
                returnUrl, "", String.valueOf(userId),
                yyOper, prodId, getOsVersion(), userContact);
        Logger2.debug(LOG_TAG, "Pay getDataContent ret: %s", ret);
        return ret;
    }

    public static String buildPayUrl(String dataContent, String gate, String appId,
                                     StringProvider provider) {
        // The signature covers the unencoded "data=<json>" while the URL carries the encoded form;
        // {"a":"1"} is signed as data={"a":"1"} and sent as data=%7B%22a%22%3A%221%22%7D. The
        // signature is encoded too before going into the query.
        String dataUrlCode = PayUtils.urlEncode(dataContent);
        String dataFormat = String.format(DATA_FORMAT, dataContent);
        String dataUrlCodeFormat = String.format(DATA_FORMAT, dataUrlCode);
        String sign = Token.INSTANCE.sign(dataFormat, provider);
        String signUrlCode = PayUtils.urlEncode(sign);
        String signFormat = String.format(SIGN_FORMAT, signUrlCode, dataUrlCodeFormat);
        return String.format(PAY_URL_FORMAT, gate, appId, signFormat);
    }

    public static String buildQueryUrl(String orderId, String gate, String appId, StringProvider provider) {
        // Same signing steps as buildPayUrl, with only {"orderId":"..."} as the body.
        String dataJsonFormat = String.format(ORDER_ID_JSON_FORMAT, orderId);
        String dataUrlCode = PayUtils.urlEncode(dataJsonFormat);
        String dataFormat = String.format(DATA_FORMAT, dataJsonFormat);
        String dataUrlCodeFormat = String.format(DATA_FORMAT, dataUrlCode);
        String sign = Token.INSTANCE.sign(dataFormat, provider);
        String signUrlCode = PayUtils.urlEncode(sign);
        String signFormat = String.format(SIGN_FORMAT, signUrlCode, dataUrlCodeFormat);
        return String.format(QUERY_URL_FORMAT, gate, appId, signFormat);
    }

    @SuppressWarnings("rawtypes")
    public static String getAlipayAppResult(Activity context, Handler handler, String signedInfo) {
        String result = null;

        try {
            // Reflection builds the Alipay object with an (Activity, Handler) constructor and
            // calls its pay(String); any exception, including a null return reaching toString, is
            // caught and null is returned.
            Class alipay = Class.forName(ALIPAY_CLASS_NAME);
            Logger2.debug(LOG_TAG, "Pay VipRecharge getAlipayAppResult clazz: %s", alipay);
            if (alipay != null) {
                Constructor constructor = alipay.getConstructor(Activity.class, Handler.class);
                Object instance = constructor.newInstance(context, handler);
                Method method = alipay.getDeclaredMethod(ALIPAY_PAY_METHOD, String.class);
                result = method.invoke(instance, signedInfo).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(LOG_TAG, "Pay getAlipayAppResult exception: %s", e);
        }

        return result;
    }

    /**
     * @param payType 支付类型
     * @return 对应的渠道名
     */
    static String getChannelName(PayConstant.PayType payType) {
        // AliaPay and AliAppPay both map to "Zfb", UnionPay to "UnionPay", and any other value,
        // including null, to "Vpay".
        return payType == PayConstant.PayType.AliaPay ? ZFB_CHANNEL
                : (payType == PayType.UnionPay ? UNIONPAY_CHANNEL :
                (payType == PayType.AliAppPay ? ZFB_CHANNEL : VPAY_CHANNEL));
    }

    /**
     * @param payType 支付类型
     * @return 对应的支付方法名
     */
    static String getMethodName(PayConstant.PayType payType) {
        // AliaPay gives "WapAlipay", UnionPay "Wap", AliAppPay "WapApp", and everything else,
        // including null, "Sms"; getPayType reverses these pairs.
        return payType == PayConstant.PayType.AliaPay ? WAP_ALIPAY_METHOD
                : (payType == PayType.UnionPay ? WAP_METHOD
                : (payType == PayType.AliAppPay ? WAP_APP_METHOD
                : SMS_METHOD));
    }

    /**
     * @param result 对应的result字段
     */
    static int parseResultCode(String result) {
        // Case-insensitive equality with the enum names: a success name gives 1, a pending name
        // -2, anything else -1; "code_success" gives 1. A null result throws.
        int resultCode = -1;
        if (result.equalsIgnoreCase(PayConstant.StatusCode.CODE_SUCCESS.name())) {
            resultCode = 1;
        } else if (result.equalsIgnoreCase(PayConstant.StatusCode.CODE_PENDING.name())) {
            resultCode = -2;
        }
        return resultCode;
    }

    /**
     * @return 操作系统版本
     */
    static String getOsVersion() {
        // Produces "Android " followed by Build.VERSION.RELEASE, sent as the userAgent in request
        // JSON.
        StringBuilder builder = new StringBuilder();
        builder.append("Android").append(" ").append(Build.VERSION.RELEASE);
        return builder.toString();
    }

    /**
     * 截取关键字符串之后、结束字符串之前的部分
     *
     * @param source : 源字符串
     * @param prex   : 关键字符串
     * @param end    : 结束字符串
     * @return 返回值
     */
    public static String extractBetween(String source, String prex, String end) {
        // This returns the text after the first prex and before the next end. For example,
        // ("a=1;b", "a=", ";") gives "1". If end does not occur after the start, substring throws
        // and the whole source is returned. A null source or prex, or a source without prex,
        // gives "".
        String ret = "";
        if (source == null || prex == null) {
            return ret;
        }
        int prexIndex = source.indexOf(prex);
        if (prexIndex < 0) {
            return ret;
        }
        int startIndex = prexIndex + prex.length();
        try {
            if (end != null) {
                int endIndex = source.indexOf(end, startIndex);
                ret = source.substring(startIndex, endIndex);
            } else {
                ret = source.substring(startIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = source;
        }

        return ret;
    }

    /**
     * Channel and method are fixed to the AliAppPay values "Zfb" and "WapApp"; the three result
     * fields are inserted as they are.
     */
    private static String buildAlipayResultJson(AliPayResult result, int yyuid) {
        String AliPayResultJson = String.format(ALIPAY_RESULT_JSON_FORMAT,
                getChannelName(PayConstant.PayType.AliAppPay), getMethodName(PayConstant.PayType.AliAppPay),
                result.resultStatus, result.memo, result.result, yyuid);

        return AliPayResultJson;
    }

    /**
     * Parameter order here is appId then gate, unlike the other builders, while the URL format
     * still takes gate first.
     */
    public static String buildCheckSignUrl(AliPayResult result, int yyuid, String appId, String gate,
                                           StringProvider provider) {
        String dataJsonFormat = buildAlipayResultJson(result, yyuid);
        String dataUrlCode = urlEncode(dataJsonFormat);

        String dataFormat = String.format(DATA_FORMAT, dataJsonFormat);
        String dataUrlCodeFormat = String.format(DATA_FORMAT, dataUrlCode);

        String sign = Token.INSTANCE.sign(dataFormat, provider);
        String signUrlCode = urlEncode(sign);
        String signFormat = String.format(SIGN_FORMAT, signUrlCode, dataUrlCodeFormat);
        return String.format(CHECK_SIGN_URL_FORMAT, gate, appId, signFormat);
    }

    public static String buildBalanceUrl(int yyuid, String gate, String appId,
                                         StringProvider provider) {
        // The uid goes into the %d slot, so {"yyuid":"42"} is the signed body for uid 42.
        String dataJsonFormat = String.format(YYUID_JSON_FORMAT, yyuid);
        String dataUrlCode = urlEncode(dataJsonFormat);
        String dataFormat = String.format(DATA_FORMAT, dataJsonFormat);
        String dataUrlCodeFormat = String.format(DATA_FORMAT, dataUrlCode);
        String sign = Token.INSTANCE.sign(dataFormat, provider);
        String signUrlCode = urlEncode(sign);
        String signFormat = String.format(SIGN_FORMAT, signUrlCode, dataUrlCodeFormat);
        return String.format(BALANCE_QUERY_URL_FORMAT, gate, appId, signFormat);
    }

    /**
     * An empty appId or key gives "" instead of a URL.
     */
    public static String buildYbProductUrl(String appId, String sha256Key) {
        if (TextUtils.isEmpty(appId)) {
            return "";
        }

        if (TextUtils.isEmpty(sha256Key)) {
            return "";
        }

        String dataFormat = String.format(GET_KEY_JSON_FORMAT, YB_PRODUCT_LIST_KEY);
        StringBuilder signBuilder = new StringBuilder();
        signBuilder.append("data=");
        signBuilder.append(dataFormat);
        signBuilder.append("&");
        signBuilder.append("key=");
        signBuilder.append(sha256Key);

        String sortedUrlParams = signBuilder.toString();
        // The signature here is a local SHA-256 hex of "data=<json>&key=<key>" rather than a Token
        // signature; the key only enters the hash and is never placed in the URL.
        String signString = sha256Hex(sortedUrlParams);

        String signee = urlEncode(signString);
        String appIdEncode = urlEncode(appId);
        String dataFormatEncode = urlEncode(dataFormat);

        // The config URL from PayConfig is used as a format with three slots, filled with the
        // encoded app id, signature and data in that order.
        return String.format(PayConfig.INSTANCE.getConfigUrl(), appIdEncode, signee, dataFormatEncode);
    }

    public static String buildActiveChannelsUrl(StringProvider provider) {
        // The current time in milliseconds is formatted through %s, so it appears as decimal text,
        // and each call signs a different body.
        String dataJsonFormat = String.format(TIMESTAMP_JSON_FORMAT, System.currentTimeMillis());
        String dataUrlCode = urlEncode(dataJsonFormat);

        String dataFormat = String.format(DATA_FORMAT, dataJsonFormat);
        String dataUrlCodeFormat = String.format(DATA_FORMAT, dataUrlCode);

        String sign = Token.INSTANCE.sign(dataFormat, provider);
        String signUrlCode = urlEncode(sign);
        String signFormat = String.format(SIGN_FORMAT, signUrlCode, dataUrlCodeFormat);

        // Unlike the other builders, gate and app id are read from PayConfig, and the app id slot
        // receives getChannelId().
        return String.format(ACTIVE_CHANNELS_URL_FORMAT, PayConfig.INSTANCE.getGateUrl(),
                PayConfig.INSTANCE.getChannelId(), signFormat);
    }

    /**
     * Exactly four channel and method pairs yield a label; empty arguments or any other pair give
     * null. The second block runs only when the "Zfb" checks found nothing.
     */
    public static String getPayLabel(String chId, String method) {
        String label = null;
        if (!TextUtils.isEmpty(chId) && !TextUtils.isEmpty(method)) {
            if (chId.equals(ZFB_CHANNEL)) {
                if (method.equals(WAP_ALIPAY_METHOD)) {
                    label = ALIPAY_WAP_LABEL;
                } else if (method.equals(WAP_APP_METHOD)) {
                    label = ALIPAY_APP_LABEL;
                }
            }
            if (label == null) {
                if (chId.equals(UNIONPAY_CHANNEL) && method.equals(WAP_METHOD)) {
                    label = UNIONPAY_WAP_LABEL;
                } else if (chId.equals(VPAY_CHANNEL)
                        && method.equals(SMS_METHOD)) {
                    label = SMS_RECHARGE_LABEL;
                }
            }
        }
        return label;
    }

    /**
     * Inverse of getChannelName and getMethodName for the four known types, so ("Zfb", "WapApp")
     * gives AliAppPay; unknown or empty input gives null.
     */
    public static PayType getPayType(String chId, String method) {
        PayType payType = null;
        if (!TextUtils.isEmpty(chId) && !TextUtils.isEmpty(method)) {
            if (chId.equals(ZFB_CHANNEL)) {
                if (method.equals(WAP_ALIPAY_METHOD)) {
                    payType = PayType.AliaPay;
                } else if (method.equals(WAP_APP_METHOD)) {
                    payType = PayType.AliAppPay;
                }
            }
            if (payType == null) {
                if (chId.equals(UNIONPAY_CHANNEL) && method.equals(WAP_METHOD)) {
                    payType = PayType.UnionPay;
                } else if (chId.equals(VPAY_CHANNEL)
                        && method.equals(SMS_METHOD)) {
                    payType = PayType.Sms;
                }
            }
        }
        return payType;
    }

    public static void deliverPhoneNumber(ChannelListListener listener) {
        // Whatever PayStorage.loadToken returns is handed straight to the listener, with no check
        // on the listener or the value.
        listener.onChannels(PayStorage.loadToken());
    }

    /**
     * Builds a fixed success result listing the four channels in a set order. Each channelUrl
     * receives the display label from getPayLabel, and each payType comes from getPayType for the
     * same pair.
     */
    public static ChannelListResult buildSuccessResult() {
        ChannelListResult result = new ChannelListResult();
        result.statusCode = PayConstant.StatusCode.CODE_SUCCESS.name();
        result.statusMsg = "Success";
        result.timestamp = System.currentTimeMillis();
        ArrayList<PayChannel> list = new ArrayList<PayChannel>();
        PayChannel channel = new PayChannel(ZFB_CHANNEL, WAP_ALIPAY_METHOD);
        channel.channelUrl = getPayLabel(ZFB_CHANNEL,
                WAP_ALIPAY_METHOD);
        channel.payType = getPayType(ZFB_CHANNEL, WAP_ALIPAY_METHOD);
        PayChannel channel2 = new PayChannel(ZFB_CHANNEL, WAP_APP_METHOD);
        channel2.channelUrl = getPayLabel(ZFB_CHANNEL,
                WAP_APP_METHOD);
        channel2.payType = getPayType(ZFB_CHANNEL,
                WAP_APP_METHOD);
        PayChannel channel3 = new PayChannel(UNIONPAY_CHANNEL, WAP_METHOD);
        channel3.channelUrl = getPayLabel(UNIONPAY_CHANNEL,
                WAP_METHOD);
        channel3.payType = getPayType(UNIONPAY_CHANNEL,
                WAP_METHOD);
        PayChannel channel4 = new PayChannel(VPAY_CHANNEL, SMS_METHOD);
        channel4.channelUrl = getPayLabel(VPAY_CHANNEL,
                SMS_METHOD);
        channel4.payType = getPayType(VPAY_CHANNEL,
                SMS_METHOD);
        list.add(channel);
        list.add(channel2);
        list.add(channel3);
        list.add(channel4);
        result.setChannels(list);
        return result;
    }

    public static String getErrorMessage(int code) {
        // Codes -3 to -32 are local errors, and -301 to -316 match the values produced by
        // parseStatusCode. Any code not listed, such as -300 or -10086, gets the default text.
        String msg =  "其他错误";
        switch (code) {
            case -3:
                msg = "网络错误";
                break;
            case -4:
                msg = "请求参数为空";
                break;
            case -5:
                msg = "获取订单失败";
                break;
            case -6:
                msg = "获取订单为空";
                break;
            case -7:
                msg = "获取订单时发生异常";
                break;
            case -8:
                msg = "获取订单为空 ";
                break;
            case -9:
                msg = "电话号码为空 ";
                break;
            case -10:
                msg = "短信支付订单为空";
                break;
            case -11:
                msg = "短信支付参数为空";
                break;
            case -12:
                msg = "取消短信发送";
                break;
            case -13:
                msg = "商品列表解析失败";
                break;
            case -14:
                msg = "支付参数为空";
                break;
            case -15:
                msg = "没有初始化支付APPID";
                break;
            case -16:
                msg = "UID错误";
                break;
            case -17:
                msg = "Listener 不能传NULL";
                break;
            case -18:
                msg = "查询余额错误";
                break;
            case -19:
                msg = "验证订单错误";
                break;
            case -20:
                msg = "支付宝快捷支付异常";
                break;
            case -21:
                msg = "失败的支付结果";
                break;
            case -22:
                msg = "验证的Order结果为空";
                break;
            case -23:
                msg = "请求余额结果为空";
                break;
            case -24:
                msg = "可用支付接口为空";
                break;
            case -25:
                msg = "可用支付接口异常";
                break;
            case -26:
                msg = "没有手机卡";
                break;
            case -27:
                msg = "超过支付宝支付上限";
                break;
            case -28:
                msg = "超过银联支付上限";
                break;
            case -29:
                msg = "支付宝快捷支付结果为空";
                break;
            case -30:
                msg = "支付宝快捷支付结果解析失败";
                break;
            case -31:
                msg = "支付宝快捷支付状态结果失败";
                break;
            case -32:
                msg = "用户返回取消";
                break;
            case -301:
                msg = "支付中";
                break;
            case -302:
                msg = "失败";
                break;
            case -303:
                msg = "请求数据错误，如yyuid为空";
                break;
            case -304:
                msg = "未知错误";
                break;
            case -305:
                msg = "安全错误，如安全错误";
                break;
            case -306:
                msg = "请求数据格式错误，如data为不合法json数据";
                break;
            case -307:
                msg = "业务信息错误，如业务不存在或被禁用";
                break;
            case -308:
                msg = "请求错误";
                break;
            case -309:
                msg = "渠道信息错误";
                break;
            case -310:
                msg = "外网连接错误";
                break;
            case -311:
                msg = "第三方渠道发生错误";
                break;
            case -312:
                msg = "内部错误";
                break;
            case -313:
                msg = "未知错误";
                break;
            case -314:
                msg = "对外连接错误";
                break;
            case -315:
                msg = "订单号不存在";
                break;
            case -316:
                msg = "时间戳错误";
                break;
        }
        return msg;
    }

    public static int parseStatusCode(String code) {
        // -10086 is returned when no status name is found in the input; a null code throws on
        // toLowerCase.
        int errCode = -10086;
        String lowerCode = code.toLowerCase();
        // The input is lowercased and searched for each status name as a substring, and the first
        // check that matches wins, so the order of these branches decides the result;
        // "Code_Pending" gives -301.
        if (lowerCode.contains(PayConstant.StatusCode.CODE_SUCCESS.name().toLowerCase())) {
            errCode = -300;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_PENDING.name().toLowerCase())) {
            errCode = -301;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_FAIL.name().toLowerCase())) {
            errCode = -302;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_DATA_ERROR.name().toLowerCase())) {
            errCode = -303;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_UNKNOWN.name().toLowerCase())) {
            errCode = -304;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_SECURE_ERROR.name().toLowerCase())) {
            errCode = -305;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_CODE_DATA_FORMAT_ERROR.name().toLowerCase())) {
            errCode = -306;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_CODE_APP_INFO_ERROR.name().toLowerCase())) {
            errCode = -307;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_REQ_ERROR.name().toLowerCase())) {
            errCode = -308;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_CHANNEL_INFO_ERROR.name().toLowerCase())) {
            errCode = -309;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_CHANNEL_CONN_ERROR.name().toLowerCase())) {
            errCode = -310;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_CHANNEL_ERROR.name().toLowerCase())) {
            errCode = -311;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_INTERNAL_ERROR.name().toLowerCase())) {
            errCode = -312;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_UNKNOWN_ERROR.name().toLowerCase())) {
            errCode = -313;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_CONN_ERROR.name().toLowerCase())) {
            errCode = -314;
        } else if (lowerCode.contains(PayConstant.StatusCode.CODE_ORDER_NOT_EXIST.name().toLowerCase())) {
            errCode = -315;
        } else if (lowerCode.contains(PayConstant.StatusCode.RISK_ERROR.name().toLowerCase())) {
            errCode = -316;
        }
        return errCode;
    }
}
