/*
 * Runs an account registration flow against a remote HTTP service: it fetches the server time and
 * a verify image, checks the user name, password and verify code, then registers. Each step except
 * the time request seeds an OAuthHelper with the same fields it sends and signs them with the
 * stored server time. It then posts the form body through postRequest, together with a callback
 * object. serverTime and verifyImage change only through the static setters, so later steps use
 * whatever those setters last stored.
 */
package com.duowan.sdk.login;

import android.net.Uri;
import android.util.Base64;

import com.duowan.sdk.util.OAuthHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.core.AppIdentityUtil;
import app.core.BaseModule;
import app.core.CheckPasswordCallback;
import app.core.CheckUserNameCallback;
import app.core.CheckVerifyCodeCallback;
import app.core.HttpCallback;
import app.core.HttpRequester;
import app.core.Logger4;
import app.core.RegisterCallback;
import app.core.AppConfig2.VerifyImage;
import app.core.ServerTimeCallback;
import app.core.ServiceConstants;
import app.core.VerifyCodeCallback;

public class LoginRegisterModule extends BaseModule {

    static final int maxRetry = 4;
    static final int timeoutMillis = 300000;
    static final String appId = "YOUR_APP_ID";
    static final String registerUrl = "https://account.example/message/oauth/client/register.do";
    static final String existUrl = "https://account.example/message/oauth/client/exist.do";
    static final String pswdLevelUrl = "https://account.example/message/oauth/client/pswdlev.do";
    static final String imgCheckUrl = "https://account.example/message/oauth/client/imgcheck.do";
    static final String nsImgUrl = "https://account.example/message/oauth/client/nsimg.do";
    static final String serverTimeUrl = "https://account.example/message/oauth/client/time.do";
    static final String passwordPattern = "^[A-Za-z0-9~!@#$%^&*()`;:\"'<>,./?\\|\\{\\}\\[\\]\\_\\+\\-\\=\\\\]+$";
    static final String usernamePattern = "^[A-Za-z0-9_]*$";
    static final String passwordSpecialChars = "!#$%&()*+,-.:<>?@/[]^`{|}'\"=";
    /**
     * Starts at 0 and changes only through setServerTime; each signature uses the value held at
     * the moment its request is built.
     */
    private long serverTime = 0l;
    /**
     * Null until setVerifyImage stores a value; checkVerifyCode and doRegister read its name and
     * throw NullPointerException while it is still null.
     */
    private VerifyImage verifyImage = null;

    // Accessors used by the request callbacks.
    public static long setServerTime(LoginRegisterModule module, long serverTime) {
        module.serverTime = serverTime;
        return serverTime;
    }

    public static VerifyImage getVerifyImage(LoginRegisterModule module) {
        return module.verifyImage;
    }

    public static VerifyImage parseVerifyImage(LoginRegisterModule module, String response) {
        return module.parseVerifyImageData(response);
    }

    public static VerifyImage setVerifyImage(LoginRegisterModule module, VerifyImage verifyImage) {
        module.verifyImage = verifyImage;
        return verifyImage;
    }

    /**
     * The time request is sent during construction, and any request signed before setServerTime is
     * called uses a server time of 0.
     */
    public LoginRegisterModule() {
        moduleName = ServiceConstants.simpleNameOf("yy.register");
        getServerTime();
    }

    public void getServerTime() {
        Logger4.info(this, "getServerTime, start");
        // No Authorization value is passed here, so postRequest sends this request without an
        // OAuth header.
        postRequest(serverTimeUrl, String.format("appid=%s", appId), null,
                new ServerTimeCallback(this));
    }

    public void getVerifyCode() {
        AppIdentityUtil.logWarning("call getVerifyCode in main thread!");
        Logger4.info(this, "getVerifyCode, start");
        OAuthHelper oAuthHelper = new OAuthHelper();
        oAuthHelper.setGenerateValue("appid", LoginRegisterModule.appId);
        // The signature covers the appid field and the plain-http form of the URL, while the
        // request itself still goes to the https address.
        String Auth = oAuthHelper.generateInfo(toHttpUrl(nsImgUrl), serverTime);
        postRequest(nsImgUrl, String.format("appid=%s", LoginRegisterModule.appId), Auth,
                new VerifyCodeCallback(this));
    }

    public void checkUserName(String userName) {
        Logger4.info(this, "checkUserName, start");
        OAuthHelper oAuthHelper = new OAuthHelper();
        // Android Base64 with the DEFAULT flag can produce '+', '/', '=' and a line break, and the
        // encoded user name goes into the body without percent-encoding; getBytes uses the
        // platform default charset.
        oAuthHelper.setGenerateValue("username",
                Base64.encodeToString(userName.getBytes(), Base64.DEFAULT));
        oAuthHelper.setGenerateValue("appid", LoginRegisterModule.appId);
        String Auth = oAuthHelper.generateInfo(toHttpUrl(existUrl), serverTime);
        postRequest(existUrl,
                String.format("username=%s&appid=%s",
                        Base64.encodeToString(userName.getBytes(), Base64.DEFAULT),
                        appId), Auth,
                new CheckUserNameCallback(this));
    }

    public void checkPassword(String userName, String password) {
        Logger4.info(this, "checkPassword, begin");
        OAuthHelper oAuthHelper = new OAuthHelper();
        oAuthHelper.setGenerateValue("password",
                Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        oAuthHelper.setGenerateValue("username",
                Base64.encodeToString(userName.getBytes(), Base64.DEFAULT));
        oAuthHelper.setGenerateValue("appid", LoginRegisterModule.appId);
        String Auth = oAuthHelper.generateInfo(toHttpUrl(pswdLevelUrl),
                serverTime);
        postRequest(pswdLevelUrl,
                String.format("password=%s&username=%s&appid=%s",
                        Uri.encode(Base64.encodeToString(password.getBytes(), Base64.DEFAULT)),
                        Base64.encodeToString(userName.getBytes(),
                                Base64.DEFAULT), appId),
                Auth, new CheckPasswordCallback(this));
    }

    public void checkVerifyCode(String verifyCode) {
        Logger4.info(this, "checkVerifyCode, begin");
        OAuthHelper oAuthHelper = new OAuthHelper();
        oAuthHelper.setGenerateValue("imgid", verifyImage.name);
        oAuthHelper.setGenerateValue("imgtxt", verifyCode);
        oAuthHelper.setGenerateValue("appid", appId);
        String Auth = oAuthHelper.generateInfo(toHttpUrl(imgCheckUrl), serverTime);
        postRequest(imgCheckUrl,
                String.format("imgid=%s&imgtxt=%s&appid=%s", verifyImage.name, verifyCode,
                        appId), Auth, new CheckVerifyCodeCallback(this));
    }

    public void doRegister(String userName, String password, String verifyCode) {
        Logger4.info(this, "doRegister, begin");
        OAuthHelper oAuthHelper = new OAuthHelper();
        oAuthHelper.setGenerateValue("username",
                Base64.encodeToString(userName.getBytes(), Base64.DEFAULT));
        oAuthHelper.setGenerateValue("password",
                Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        // Uses the same stored image name as checkVerifyCode, so both calls refer to the last
        // image stored.
        oAuthHelper.setGenerateValue("imgid", verifyImage.name);
        oAuthHelper.setGenerateValue("imgtxt", verifyCode);
        oAuthHelper.setGenerateValue("appid", LoginRegisterModule.appId);
        String Auth = oAuthHelper.generateInfo(
                toHttpUrl(registerUrl), serverTime);
        postRequest(registerUrl,
                String.format(
                        "username=%s&password=%s&imgid=%s&imgtxt=%s&appid=%s",
                        Base64.encodeToString(userName.getBytes(),
                                Base64.DEFAULT),
                        Uri.encode(Base64.encodeToString(password.getBytes(),
                                Base64.DEFAULT)), verifyImage.name,
                        verifyCode, appId), Auth,
                new RegisterCallback(this));
    }

    /**
     * Always sets the form content type, and adds an Authorization header of "OAuth " plus the
     * signature only when the signature is non-null and non-empty.
     */
    private static void postRequest(String url, String data, String Authorization,
                                    HttpCallback callback) {
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Content-Type", "application/x-www-form-urlencoded");
        if (Authorization != null && Authorization.length() > 0) {
            headerParams.put("Authorization", String.format("OAuth %s", Authorization));
        }
        HttpRequester.sendRequestAsync(url, data, headerParams, callback);

    }

    // The OAuth signature is computed over the plain-http form of the URL.
    private String toHttpUrl(String url) {
        return url.replaceFirst("^https://", "http://");
    }

    private VerifyImage parseVerifyImageData(String response) {
        VerifyImage verifyImage = new VerifyImage();

        // A response with no '&' yields null, and the newly created object is discarded.
        if (response.indexOf("&") == -1) {
            verifyImage = null;
        } else {
            // Only the first two '&' parts are read; a response whose only '&' is trailing splits
            // into one part, and tmp[1] then throws.
            String[] tmp = response.split("&");

            String value1 = tmp[0];
            String value2 = tmp[1];

            String[] value1ary = value1.split("=");
            // Takes the text after the last '=' in the first part, then replaces it with its
            // Base64-decoded bytes read as a platform-charset string.
            verifyImage.name = value1ary[value1ary.length - 1];
            try {
                verifyImage.name = new String(Base64.decode(
                        verifyImage.name.getBytes("UTF-8"), Base64.DEFAULT));

                // The image bytes are the Base64 decoding of the text after img= in the second
                // part; if that marker is absent, value2ary[1] throws.
                String[] value2ary = value2.split("img=");
                verifyImage.data = Base64.decode(value2ary[1].getBytes("UTF-8"),
                        Base64.DEFAULT);

            } catch (UnsupportedEncodingException e) {
                // On this exception the error is reported and the partly filled object is still
                // returned.
                AppIdentityUtil.reportError(false);
                e.printStackTrace();
            }
        }
        return verifyImage;
    }
}
