/*
 * Groups the constants shared by the payment code: enums for payment method, query kind, pay step,
 * currency, operator and result status, plus integer error and status codes. PayService picks its
 * handler from PayType and reports failures to callbacks as negative ErrorCodes values, which
 * getErrorMessage turns into text through PayUtils.
 */
package com.yy.android.paysdk;

public class PayConstant {

    /**
     * 支付方式
     * 
     */
    public enum PayType {

        /** 支付宝网页快捷支付 **/
        AliaPay,

        /** 银联支付 **/
        UnionPay,

        /** 短信支付 **/
        Sms,

        /** 支付宝客户端支付**/
        AliAppPay
    }

    public enum QueryType {
        GetProductList, 
        Balance,
        Recharge,
        VerifyOrder, 
        AliAppPayRechargeGetUrl, 
        AliAppPayRechargeCheckSign
    }

    /**
     * Declared in the order ORDER_OK, VERIFY_START, SMS_SEND, PAY_FINISH, so ordinal() follows
     * that order.
     */
    public enum PayStep {
        ORDER_OK, VERIFY_START, SMS_SEND, PAY_FINISH
    }

    public enum PayUnit {
        /** 人民币 */
        RMB,
        /** 美元 */
        USD
    }

    public enum PayOp {
        /** 没有区别 */
        none,

        /** 沃商店支付 */
        woStore
    }

    /**
     * The strings in StatusCodes equal name() of CODE_SUCCESS, CODE_FAIL and CODE_PENDING, so a
     * status string can be matched against these constants.
     */
    public enum StatusCode {
        /** 业务处理成功 **/
        CODE_SUCCESS,

        /** 业务处理中 **/
        CODE_PENDING,

        /** 业务处理失败 **/
        CODE_FAIL,

        /** 检验数据异常 **/
        CODE_DATA_ERROR,

        /** 未知 **/
        CODE_UNKNOWN,

        /** 库调用安全校验失败 **/
        CODE_SECURE_ERROR,

        /** 请求串格式错误 **/
        CODE_CODE_DATA_FORMAT_ERROR,

        /** 请求串中的appId未分配 **/
        CODE_CODE_APP_INFO_ERROR,

        /** 请求串中含不合法字段 **/
        CODE_REQ_ERROR,

        /** 请求串中的channelId绑定信息有误 **/
        CODE_CHANNEL_INFO_ERROR,

        /** 渠道连接失败（如：对外连接失败） **/
        CODE_CHANNEL_CONN_ERROR,

        /** 渠道处理失败（如：渠道返回失败） **/
        CODE_CHANNEL_ERROR,

        /** 库内部错误 **/
        CODE_INTERNAL_ERROR,

        /** 库处理未知错误 **/
        CODE_UNKNOWN_ERROR,

        /** 连接服务异常 **/
        CODE_CONN_ERROR,

        // 没有这个订单
        CODE_ORDER_NOT_EXIST,

        /**风控限制**/
        RISK_ERROR;
    }

    /**
     * Each value is the negation of its number, for example errorCode27 is -27 and parseFailed is
     * -13. Values run from -3 to -32 and from -300 to -316, so none collides with the 1, -1 and -2
     * in StatusCodes.
     */
    public static class ErrorCodes {
        /**
         * PayService reports this when HttpUtils finds no network, before any URL is built.
         */
        public static final int networkUnavailable = -3;

        /**
         * Reported by queryBalanceUrl when ext or yyExt is null or empty.
         */
        public static final int emptyParams = -4;

        public static final int errorCode5 = -5;

        public static final int errorCode6 = -6;

        public static final int errorCode7 = -7;

        public static final int errorCode8 = -8;

        public static final int errorCode9 = -9;

        public static final int errorCode10 = -10;

        public static final int errorCode11 = -11;
        
        public static final int errorCode12 = -12;
        
        /**解析异常 **/
        public static final int parseFailed = -13;

        /**无效订单**/
        public static final int invalidOrderInfo = -14;

        /**
         * PayService reports this when PayConfig's channel id is null or empty.
         */
        public static final int missingAppId = -15;

        /**
         * Reported by queryProductList for any index below zero; zero itself is accepted.
         */
        public static final int invalidIndex = -16;

        public static final int errorCode17 = -17;

        public static final int errorCode18 = -18;

        public static final int errorCode19 = -19;

        public static final int errorCode20 = -20;

        public static final int errorCode21 = -21;

        /**
         * PayService sends this when a verify response is null or not a String.
         */
        public static final int errorCode22 = -22;

        public static final int errorCode23 = -23;

        public static final int errorCode24 = -24;

        public static final int errorCode25 = -25;

        /**
         * PayService sends this when PayUtils reports SMS payment unavailable.
         */
        public static final int errorCode26 = -26;

        /**
         * Reported when the amount is above the method's limit: 5000 for AliaPay and AliAppPay,
         * 500 for UnionPay; an amount equal to the limit passes.
         */
        public static final int errorCode27 = -27;

        public static final int errorCode28 = -28;

        public static final int errorCode29 = -29;

        public static final int errorCode30 = -30;

        public static final int errorCode31 = -31;

        public static final int errorCode32 = -32;
        
        public static final int errorCode300 = -300;
        
        public static final int errorCode301 = -301;
        
        public static final int errorCode302 = -302;

        public static final int errorCode303 = -303;
        
        public static final int errorCode304 = -304;
        
        public static final int errorCode305 = -305;
        
        public static final int errorCode306 = -306;
        
        public static final int errorCode307 = -307;
        
        public static final int errorCode308 = -308;
        
        public static final int errorCode309 = -309;
        
        public static final int errorCode310 = -310;
        
        public static final int errorCode311 = -311;
        
        public static final int errorCode312 = -312;
        
        public static final int errorCode313 = -313;
        
        public static final int errorCode314 = -314;
        
        public static final int errorCode315 = -315;
        
        public static final int errorCode316 = -316;
        
    }

    /**
     * 状态码
     */
    public static class StatusCodes {
        /**
         * Success is the positive 1, while the failures here are -1 and -2.
         */
        public static final int successCode = 1;

        public static final int failCodeMinusOne = -1;

        public static final int failCodeMinusTwo  = -2;

        public static final String successCodeName = "CODE_SUCCESS";

        public static final String failCodeName = "CODE_FAIL";

        public static final String pendingCodeName = "CODE_PENDING";
    }

}
