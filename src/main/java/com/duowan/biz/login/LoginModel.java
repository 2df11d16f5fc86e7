/*
 * Drives login, logout and profile data for the current user over the channel model. Public
 * methods wrap each action in a task run by ViewBinder.execute, and the static ...Of methods at
 * the end expose the private steps that build packets and submit them to
 * BizFacade.getChannelModel(). Replies come back through onEvent, which switches on event type,
 * updates AppConfig2 fields and sends NotifyCode notifications. start registers the listener,
 * creates the third-party login helper and logs in again with the account saved in
 * PreferenceStore; stop undoes the first two.
 */
package com.duowan.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.BizApp;
import com.duowan.ark.app.BaseApp;
import com.duowan.biz.BizModel;
import com.duowan.biz.HelperModel;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.def.Tables;
import com.bratevik.base.YYSdkService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import app.core.AppConfig2;
import app.core.AppIdentityUtil;
import app.core.AvatarUploadHandler;
import app.core.AvatarUploadTask;
import app.core.Base64Codec;
import app.core.BizFacade;
import app.core.CollectionUtil;
import app.core.DataLoader;
import app.core.EventBus;
import app.core.EventListener;
import app.core.HelperModelCallback;
import app.core.HttpClient2;
import app.core.LoginTask;
import app.core.Logger4;
import app.core.LogoutTask;
import app.core.Messages2;
import app.core.ModifyInfoTask;
import app.core.PacketProtocol;
import app.core.PreferenceStore;
import app.core.QuerySpeakerInfoTask;
import app.core.SdkEvent;
import app.core.SendImageCodeTask;
import app.core.ThirdLoginHelper;
import app.core.ThirdLoginTask;
import app.core.TokenManager;
import app.core.UserLoginTask;
import app.core.ViewBinder;

/**
 * Acts as an EventListener on the channel model so that server replies reach onEvent.
 */
public class LoginModel extends BizModel implements EventListener {

    /**
     * Codes passed to notifyEvent; LOGIN_SUCCESS comes from handleUserInfo, not from the login
     * reply itself.
     */
    public interface NotifyCode {

        int LOGIN_SUCCESS = 0; /** 登录成功 */
        int LOGIN_FAILED = 1; /** 登录失败 */
        int LOGOUT = 2; /** 登出 */
        int THIRD_PARTY_UPDATED = 3; /** 个人信息更新 */
        int SESSION_LOST = 4; /** 登录失效，需要重新进行登录 */
        int CODE_5 = 5;
        int NOTICE = 6; /** 登录中心公告(须知) */
        int CODE_7 = 7;
        int ERROR_MESSAGE = 8; /** 登录错误信息 */
        int KICKED_OFF = 9; /** 收到有效 uid 后通知 */
        int CODE_10 = 10;
    }

    /**
     * handleLoginSuccess sets LM_UserLogin and clearLoginState resets it.
     */
    public enum LoginMode {
        LM_GuestLogin, LM_UserLogin,
    }

    private final String    tag               = "LoginModel";

    /**
     * Exists only between start and stop; the two third-party entry points below silently do
     * nothing while it is null.
     */
    private volatile ThirdLoginHelper loginCallback             = null;

    /**
     * Starts true, so the first check that finds the app in the background sends a packet and one
     * that finds it in the foreground does not.
     */
    private boolean         inForeground      = true;

    @ViewBinder.EventBinding(target = HelperModel.class)
    private HelperModelCallback     networkListener = new HelperModelCallback() {

                                            @EventBus.Subscribe(thread = 0)
                                            public void onNetworkChange(boolean connected) {
                                                if (!connected && BizFacade.isUserLoggedIn()) {
                                                    clearLoginState();
                                                    notifyEvent(NotifyCode.LOGOUT);
                                                }
                                            }
                                        };

    public void modifyMyAvatar(final Bitmap _bitmap) {
        ViewBinder.execute(new AvatarUploadTask(this,_bitmap));
    }

    public void modifyMyInfo() {
        ViewBinder.execute(new ModifyInfoTask(this));
    }

    public void noticeForeGround() {
        updateForeground();
    }

    public void sendImageCode(final byte[] _captcha, final byte[] _verifyCode, final List<byte[]> _newCaptcha) {
        ViewBinder.execute(new SendImageCodeTask(this,_captcha,_verifyCode,_newCaptcha));
    }

    public void querySpeakerIMUInfo() {
        ViewBinder.execute(new QuerySpeakerInfoTask(this));
    }

    public void login(final Tables.UserAccount userAccount) {
        ViewBinder.execute(new LoginTask(this,userAccount));
    }

    public void userLogin(final String username, final String password) {
        ViewBinder.execute(new UserLoginTask(this,username, password));
    }

    public void thirdLogin(final String id, final String nickName, final String loginInfo) {
        ViewBinder.execute(new ThirdLoginTask(this,id,nickName,loginInfo));
    }

    public void logOut() {
        ViewBinder.execute(new LogoutTask(this));
    }

    public void thirdLogin(Activity mActivity, int loginType) {

        if(loginCallback != null)
        loginCallback.login(mActivity, loginType);
    }

    public void sinaAuthorizeCallBack(int requestCode, int resultCode, Intent data) {

        if(loginCallback != null)
        loginCallback.onAuthorizeResult(requestCode, resultCode, data);

    }

    // ----------------------------------------------------
    // 内部方法
    // ----------------------------------------------------
    @Override
    public void start() {
        // The listener is added before restoreLastAccount submits its login packet, so this model
        // is already listening when the reply comes back.
        super.start();

        BizFacade.getChannelModel().addListener(this);

        loginCallback = new ThirdLoginHelper(this);

        restoreLastAccount();
    }

    @Override
    public void stop() {
        loginCallback = null;

        BizFacade.getChannelModel().removeListener(this);
        super.stop();
    }

    @Override
    public void onEvent(SdkEvent sdkEvent) {
        // Each type maps to one packet class cast; types not listed are ignored.
        switch (sdkEvent.getType()) {
            case 1:
                handleLoginResponse((PacketProtocol.LoginRequest) sdkEvent);
                break;
            case 14:
                handleAuthNotify((PacketProtocol.SignatureRequest) sdkEvent);
                break;
            case 11:
                handleUserInfo((PacketProtocol.RecordReply) sdkEvent);
                break;
            case 19: /** 被登录中心踢下线 */
                handleKickOff((PacketProtocol.KeyExchange) sdkEvent);
                break;
            case 15: /** 用户资料列表 */
                handleSubAccountList((PacketProtocol.GroupMap) sdkEvent);
                break;
        }
    }

    /**
     * A nonce of 0 is shown as a login error carrying the key bytes as text; any other value is
     * treated as a lost session. Both paths wipe the saved last account.
     */
    private void handleKickOff(PacketProtocol.KeyExchange _ntf) {
        if(_ntf.nonce == 0) {
            onLoginError(_ntf.key);
        } else{
            onSessionLost();
        }
        Logger4.info(this, "onETLoginKickOffNtf %d %s", _ntf.nonce, _ntf.key);
    }

    private void sendUserInfo() {
        // Sends the current nickname (item 2) and signature (item 54) as bytes in the platform
        // default charset.
        Messages2.SparseBytesPacket _p = new Messages2.SparseBytesPacket();
        _p.putItem(2, AppConfig2.nickName.getValue().getBytes());// 昵称
        _p.putItem(54, AppConfig2.sign.getValue().getBytes()); // 签名
        BizFacade.getChannelModel().submit(_p);
    }

    private void uploadAvatar(Bitmap _bitmap) {
        // The cookie is the verifyImageBytes value from handleUserInfo, Base64-encoded; the uid
        // comes from loginState.
        byte[] loginCookie = AppConfig2.verifyImageBytes.getValue();

        HttpClient2.HttpRequest req = new HttpClient2.HttpRequest();
        req.put("uid", String.valueOf(AppConfig2.loginState.get()));
        req.put("cookie", Base64Codec.encodeToString(loginCookie));
        req.putFile("screenshot", bitmapToStream(_bitmap), "avatar.jpg", "image/jpeg");
        BizApp.gAsyncHttpClient.post("https://avatar-upload.example/hdlogo", req, new AvatarUploadHandler(this), 0, 0);
    }

    private void updateForeground() {
        // Only a change is persisted and sent to the server, so repeated calls in the same state
        // cost nothing.
        boolean _f = YYSdkService.b(BizApp.gContext);
        if (inForeground != _f) {
            inForeground = _f;
            PreferenceStore.getInstance(BaseApp.gContext).putBoolean("foreGround", inForeground);
            Messages2.TimestampPacket _tp = new Messages2.TimestampPacket(_f);
            BizFacade.getChannelModel().submit(_tp);
        }
    }

    private void sendImageCodeRequest(byte[] _captcha, byte[] _verifyCode, List<byte[]> _newCaptcha) {
        Messages2.BufferListPacket2 _vp = new Messages2.BufferListPacket2();
        _vp.bufferA = _captcha;
        _vp.bufferB = _verifyCode;
        _vp.buffers = _newCaptcha;
        BizFacade.getChannelModel().submit(_vp);
    }

    /**
     * Stores the account first so handleLoginSuccess can read it back when the reply arrives;
     * clearLoginState keeps the saved last account.
     */
    private void performLogin(Tables.UserAccount _u) {
        Logger4.debug(tag, "login %s", _u.username);

        AppConfig2.userAccount.setValue(_u);
        AppConfig2.userName.setValue(_u.username);
        clearLoginState();

        Messages2.SessionPacket _p = new Messages2.SessionPacket(_u.username, _u.password);
        _p.setFlags(_u.type);

        switch (_u.type) {
            case 255:
                if (!CollectionUtil.isEmpty(_u.token))
                    _p.setExtra(_u.token.getBytes());
                break;
            case 0:
                String username = _u.username;
                if (TextUtils.isDigitsOnly(username)) {
                    _p.setFlags(2); // 纯数字帐号
                } else if (username.contains("@")) {
                    _p.setFlags(1); // 邮箱帐号
                }
                break;
        }
        BizFacade.getChannelModel().submit(_p);
    }

    /**
     * Wipes the session and overwrites the saved last account with a blank one before telling the
     * server, the token manager and listeners.
     */
    private void performLogout() {
        Logger4.debug(tag, "log out");
        resetLoginState();
        Messages2.EmptyPacket2 _sp = new Messages2.EmptyPacket2();
        BizFacade.getChannelModel().submit(_sp);
        TokenManager.getInstance().requestLogout();
        notifyEvent(LoginModel.NotifyCode.LOGOUT);
    }

    /**
     * Result 200 is success and 1 a lost session, while 401 and 405 are errors with an empty
     * message. For 1100006 the count decides: 3 or 97 report failure code 1000403, and 6 shows the
     * token as an error. 1100008 does nothing, and anything else, 0 included, reports failure with
     * its own result and count.
     */
    private void handleLoginResponse(PacketProtocol.LoginRequest _res) {
        switch (_res.result) {
            case 1:
                onSessionLost();
                break;
            case 200: // 登录成功
                handleLoginSuccess();
                break;
            case 401:
            case 405:
                onLoginError(null);
                break;
            case 1100006:
                switch (_res.count) {
                    case 3:
                    case 97:
                        onLoginFailed(1000403, _res.count);
                        break;
                    case 6:
                        onLoginError(_res.token);
                        break;
                    default:
                        onLoginFailed(_res.result, _res.count);
                        break;
                }
                break;
            case 1100008:
                break;
            default: // 登录失败
                onLoginFailed(_res.result, _res.count);
                break;
        }
        // Statistics: 1100006 or 1100008 record "result|count", for example "1100006|3"; result 0
        // is only logged; any other result records just the number.
        if (_res.result != 1100006 && _res.result != 1100008) {
            if (_res.result == 0) {
                Logger4.info(tag, "net broken");
            } else {
                BizFacade.onEventWithValue("login", String.valueOf(_res.result));
            }
        } else {
            BizFacade.onEventWithValue("login", _res.result + "|" + _res.count); // 事件统计:登录失败
        }
    }

    private void handleLoginSuccess() {
        // A second success while already in user mode is logged and asserted, and nothing is saved
        // again.
        if (AppConfig2.loginMode.get() == LoginMode.LM_UserLogin) {
            Logger4.error(tag, "duplicated LoginResEvent!");
            AppIdentityUtil.assertTrue(false);
        } else {
            AppConfig2.loginMode.setValue(LoginMode.LM_UserLogin);
            // This is the account performLogin stored before submitting the session packet.
            Tables.UserAccount _ua = AppConfig2.userAccount.getValue();

            // 持久化帐号
            persistPassportAccount(_ua);

            // 保存最后一次登录的帐号及属性
            saveLastAccount(_ua);
            // 事件统计:登录成功
            BizFacade.onEventWithValue("10033", String.valueOf(_ua.type));
        }
    }

    private void onLoginFailed(int res, int count) {
        Logger4.error(tag, "onLoginResEvent, LOGIN_FAIL, (%d, %d)", res, count);
        notifyEvent(NotifyCode.LOGIN_FAILED, res, count);
    }

    /**
     * Null becomes an empty string; other bytes are decoded with the default charset.
     * ERROR_MESSAGE is sent before LOGOUT.
     */
    private void onLoginError(byte[] message) {
        resetLoginState();
        notifyEvent(NotifyCode.ERROR_MESSAGE, message == null ? "" : new String(message));
        notifyEvent(NotifyCode.LOGOUT);
    }

    /**
     * Same reset as a login error, but listeners get SESSION_LOST instead of a message.
     */
    private void onSessionLost() {
        resetLoginState();
        notifyEvent(NotifyCode.SESSION_LOST);
        notifyEvent(NotifyCode.LOGOUT);
    }

    private void handleUserInfo(PacketProtocol.RecordReply _response) {
        PacketProtocol.RecordData _data = _response.userInfo;
        // Field 1 is the uid; fields 104, 103 and 105 fill the user name, the cookie used by
        // uploadAvatar, and captchaBytes.
        int uid = _data.getInt(1);
        AppConfig2.loginState.setValue(uid);
        AppConfig2.userName.setValue(new String(_data.getBytes3(104)));
        AppConfig2.verifyImageBytes.setValue(_data.getBytes3(103));
        AppConfig2.captchaBytes.setValue(_data.getBytes3(105));

        // A uid of 0 sends nothing, a negative uid only reaches the second block, and a positive
        // uid reaches both.
        if (uid > 0) {
            notifyEvent(NotifyCode.LOGIN_SUCCESS);
            Event_Biz.LoginSuccessful.dispatch();
        }

        if (uid != 0) {
            // Sent for any non-zero uid, just before the profile request whose reply arrives as a
            // group map.
            notifyEvent(NotifyCode.KICKED_OFF);
            requestUserInfo(new int[] { uid });
        }
    }

    private void handleAuthNotify(PacketProtocol.SignatureRequest _an) {
        // Passes the notice fields to listeners unchanged.
        notifyEvent(NotifyCode.NOTICE, _an.keyA, _an.keyB, _an.items);
    }

    private void handleSubAccountList(PacketProtocol.GroupMap _groupMap) {
        // Stops at the first entry whose id is the user's own uid or the networkType value; the
        // own-uid test wins if both match. A non-numeric id makes Integer.valueOf throw.
        for (PacketProtocol.StringMap _sub : _groupMap.groups) {
            String idValue = new String(_sub.get("id"));
            int id = Integer.valueOf(idValue);
            if (id == AppConfig2.loginState.getValue().intValue()) {
                applyThirdPartyUser(_sub);
                break;
            } else if (id == AppConfig2.networkType.getValue().intValue()) {
                applyNickName(_sub);
                break;
            }
        }
    }

    private void applyThirdPartyUser(PacketProtocol.StringMap _sub) {
        // yyno must parse as a long, or Long.valueOf throws.
        AppConfig2.yyNumber.setValue(Long.valueOf(new String(_sub.get("yyno"))));
        AppConfig2.sign.setValue(new String(_sub.get("sign")));
        String nickName = new String(_sub.get("nick"));

        // A temporary user whose nickname equals the account username gets the last saved
        // third-party nickname, which is then sent to the server.
        if (BizFacade.isTemporaryUser() && nickName.equals(AppConfig2.userAccount.getValue().username)) {
            String _lastThirdNick = PreferenceStore.getInstance(BaseApp.gContext).getString("lastThirdNick", "");
            AppConfig2.nickName.setValue(_lastThirdNick);
            sendUserInfo();
        } else
            AppConfig2.nickName.setValue(nickName);

        String logoUrl = pickAvatarUrl(_sub);
        // Temporary users with no server logo fall back to the last saved third-party avatar.
        if (BizFacade.isTemporaryUser()) {
            if (TextUtils.isEmpty(logoUrl)) {
                String _tmpLastThirdAvatar = PreferenceStore.getInstance(BaseApp.gContext).getString("lastThirdAvatar", "");
                logoUrl = _tmpLastThirdAvatar;
            }
        }
        AppConfig2.avatarUrl.setValue(logoUrl);
        notifyEvent(NotifyCode.THIRD_PARTY_UPDATED);
    }

    private void applyNickName(PacketProtocol.StringMap _sub) {
        AppConfig2.presenterName.setValue(new String(_sub.get("nick")));
    }

    private String pickAvatarUrl(PacketProtocol.StringMap _sub) {
        // Prefers the hd_logo_144 URL and uses custom_logo only when it is empty.
        String hd_logo = new String(_sub.get("hd_logo_144"));
        String custom = TextUtils.isEmpty(hd_logo) ? new String(_sub.get("custom_logo")) : hd_logo;
        return custom;
    }

    /**
     * Resets only session fields; userAccount, userName, captchaBytes and presenterName keep their
     * values.
     */
    final void clearLoginState() {
        AppConfig2.loginMode.reset();
        AppConfig2.loginState.reset();
        AppConfig2.yyNumber.reset();
        AppConfig2.nickName.reset();
        AppConfig2.sign.reset();
        AppConfig2.verifyImageBytes.reset();
        AppConfig2.avatarUrl.reset();
    }

    /**
     * clearLoginState plus wiping the saved last account, so the next start does not log in with
     * it again.
     */
    private void resetLoginState() {
        clearLoginState();
        clearLastAccount();
    }

    private void requestUserInfo(int[] _uidList) {
        // Asks for exactly the fields handleSubAccountList and applyThirdPartyUser read back.
        Messages2.BufferListPacket _lp = new Messages2.BufferListPacket();
        _lp.codes = _uidList;
        _lp.buffers.add("id".getBytes());
        _lp.buffers.add("yyno".getBytes());
        _lp.buffers.add("nick".getBytes());
        _lp.buffers.add("sign".getBytes());
        _lp.buffers.add("custom_logo".getBytes());
        _lp.buffers.add("hd_logo_144".getBytes());
        BizFacade.getChannelModel().submit(_lp);
    }

    private void requestUserInfoByUid() {
        // Uses the networkType value as a uid and skips the request when it is 0; the reply takes
        // the presenter branch in handleSubAccountList.
        if (AppConfig2.networkType.getValue() != 0) {
            requestUserInfo(new int[] { AppConfig2.networkType.getValue() });
        }
    }

    private void persistPassportAccount(Tables.UserAccount _ua) {
        // The account list is written only when isPassportLogin accepts it.
        if (isPassportLogin(_ua.username, _ua.type)) {
            DataLoader.saveAccounts(BizApp.gContext, new Tables.UserAccount[] { _ua });
        }
    }

    private void clearLastAccount() {
        saveLastAccount(new Tables.UserAccount());
    }

    private void saveLastAccount(Tables.UserAccount _ua) {
        PreferenceStore prefs = PreferenceStore.getInstance(BaseApp.gContext);
        // The four base keys are always written; restoreLastAccount reads them back.
        prefs.putString("lastUsername", _ua.username);
        prefs.putString("lastPassword", _ua.password);
        prefs.putString("lastToken", _ua.token);
        prefs.putInt("lastType", _ua.type);

        // The passport keys are kept only for logged-in non-temporary users, so a blank account
        // from clearLastAccount leaves them as they were unless that check passes.
        if (isPassportLogin(_ua.username, _ua.type)) {
            prefs.putString("lastPassportLoginUsername", _ua.username);
            prefs.putString("lastPassportLoginPassword", _ua.password);
            prefs.putInt("lastPassportLoginType", _ua.type);
        }
    }

    private boolean isPassportLogin(String _username, int _loginType) {
        // Both parameters are ignored; the answer comes only from the current BizFacade state.
        return BizFacade.isUserLoggedIn() && !BizFacade.isTemporaryUser();
    }

    private void restoreLastAccount() {
        PreferenceStore prefs = PreferenceStore.getInstance(BaseApp.gContext);
        // -1 is the default when nothing was ever saved, and then no login is attempted.
        int type = prefs.getInt("lastType", -1);
        if (type != -1) {
            String username = prefs.getString("lastUsername", "");
            String password = prefs.getString("lastPassword", "");
            Tables.UserAccount _u = new Tables.UserAccount(username, password, type);

            String token = prefs.getString("lastToken", "");
            _u.token = token;
            performLogin(_u);
        }
    }

    private InputStream bitmapToStream(Bitmap _b) {
        // Compresses at JPEG quality 100 into memory, so the whole image is held as bytes before
        // upload.
        ByteArrayOutputStream _os = new ByteArrayOutputStream();
        _b.compress(Bitmap.CompressFormat.JPEG, 100, _os);

        return new ByteArrayInputStream(_os.toByteArray());
    }

    // Entry points for the login tasks in app.core (user info, image code, speaker info, logins).
    public static void sendUserInfoOf(LoginModel model) {
        model.sendUserInfo();
    }

    public static void sendImageCodeOf(LoginModel model, byte[] captcha, byte[] verifyCode, List<byte[]> newCaptcha) {
        model.sendImageCodeRequest(captcha, verifyCode, newCaptcha);
    }

    public static void requestSpeakerInfoOf(LoginModel model) {
        model.requestUserInfoByUid();
    }

    public static void performLoginOf(LoginModel model, Tables.UserAccount account) {
        model.performLogin(account);
    }

    public static void uploadAvatarOf(LoginModel model, Bitmap bitmap) {
        model.uploadAvatar(bitmap);
    }

    /** Asks the login centre for the user's own profile again, e.g. for the logo an upload changed. */
    public static void requestMyInfoOf(LoginModel model) {
        // Unlike requestUserInfoByUid this sends even when loginState is 0.
        model.requestUserInfo(new int[] { AppConfig2.loginState.getValue() });
    }

    public static void performLogoutOf(LoginModel model) {
        model.performLogout();
    }
}
