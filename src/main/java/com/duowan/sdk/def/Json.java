package com.duowan.sdk.def;

/**
 * JSON beans read with Gson.
 */
public class Json {

    /**
     * One entry of the omx_config list: whether hardware decoding works on a device model.
     */
    public static class OMXConfigInfo {
        public String model;
        public String manufacturer;
        public boolean supported;
    }

    /**
     * The personal card packet's JSON: the presenter's card and the viewer's subscribe state.
     */
    public static class PersonalCardInfo {
        public CardInfo cardInfo;
        public SubscribeInfo subscribeInfo;
    }

    public static class CardInfo {
        public Integer uid;
        public String url;
        public Integer subscribeCount;
        public Integer isCertified;
    }

    public static class SubscribeInfo {
        public Integer isSubscribe;
    }
}
