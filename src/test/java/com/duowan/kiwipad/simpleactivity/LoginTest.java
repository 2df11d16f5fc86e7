package com.duowan.kiwipad.simpleactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.BizApp;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.StandIns;
import com.duowan.kiwipad.fans.SelectPhoto;
import com.duowan.kiwipad.homepage.Homepage;
import com.duowan.kiwipad.popdialog.PopActivityDialog;
import com.duowan.ark.module.ModuleCenter;
import com.duowan.mobile.YYApp;
import com.duowan.sdk.login.LoginRegisterModule;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.AppConfig2;
import app.core.AppUtils2;
import app.core.BizFacade;
import app.core.ByteStreamReader;
import app.core.EventBus;
import app.core.LoginAccountAdapter;
import app.core.Messages2;
import app.core.ModelCallback;
import app.core.PreferenceStore;
import app.core.ProtoRequest;
import app.core.ViewBinder;
import stubs.signal.SignalSdkStandIn;
import stubs.signal.SignalServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Application app;

    private void startApp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        AndroidHost.runServices(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static LoginModel model() {
        return ViewBinder.newInstance(LoginModel.class);
    }

    private void logOut() throws Exception {
        if (BizFacade.isUserLoggedIn()) {
            model().logOut();
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !BizFacade.isUserLoggedIn();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginModel and waits for the profile (the nick) to arrive. */
    private void logIn(String account, String password, final String nick) throws Exception {
        logOut();
        model().userLogin(account, password);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BizFacade.isUserLoggedIn() && nick.equals(AppConfig2.nickName.getValue());
            }
        });
        assertEquals(nick, AppConfig2.nickName.getValue());
    }

    private static Homepage homepage() {
        Homepage home = Robolectric.buildActivity(Homepage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static View tabBar(Homepage home) {
        return home.getFragmentManager().findFragmentById(R.id.homepage_tabs).getView();
    }

    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        return follow(from, shadowOf(from).getNextStartedActivity(), expected);
    }

    private static Activity follow(Activity from, Intent next, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** Job 1: the avatar on Homepage's tab bar opens the pop-up login; account and password log in. */
    @Test
    public void loginFromHomepageAvatar() throws Exception {
        startApp();
        logOut();
        Homepage home = homepage();
        tabBar(home).findViewById(R.id.avatar).performClick();
        final Activity dialog = follow(home, PopActivityDialog.class);
        type(dialog, "alice", "alice-pass-1");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialog.isFinishing() && "Alice".equals(AppConfig2.nickName.getValue());
            }
        });
        assertTrue(dialog.isFinishing());
        assertEquals(10001, AppConfig2.loginState.getValue().intValue());
        assertEquals("http://img.live.example/avatar/10001.jpg", AppConfig2.avatarUrl.getValue());
    }

    /**
     * Job 2: at start the last account logs in by itself; the login centre asks this account for
     * an image code, which the app's image-code dialog sends.
     */
    @Test
    public void autoLoginAtStartWithImageCode() throws Exception {
        startApp();
        logOut();
        // what the previous run left: bob's account as the last one
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        prefs.putString("lastUsername", "bob");
        prefs.putString("lastPassword", "bob-pass-2");
        prefs.putString("lastToken", "");
        prefs.putInt("lastType", 0);
        // the program starts again: its models stop and start as at launch
        YYApp.reset();
        ((BizApp) app).initPlugins();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.image_code) != null;
            }
        });
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        assertFalse(BizFacade.isUserLoggedIn());
        ((EditText) code.findViewById(R.id.text)).setText("7k3p");
        code.findViewById(R.id.right_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Bob".equals(AppConfig2.nickName.getValue());
            }
        });
        assertTrue(BizFacade.isUserLoggedIn());
        assertEquals(10002, AppConfig2.loginState.getValue().intValue());
        assertFalse(code.isShowing());
    }

    /** Job 3: the settings panel's login button logs out; screens that need login close. */
    @Test
    public void logoutFromSettings() throws Exception {
        startApp();
        logIn("alice", "alice-pass-1", "Alice");
        final Activity needsLogin = Robolectric.buildActivity(MyLive.class).setup().get();
        Homepage home = homepage();
        tabBar(home).findViewById(R.id.setting_bt).performClick();
        Activity settings = follow(home, PopActivityDialog.class);
        settings.findViewById(R.id.setting_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return needsLogin.isFinishing();
            }
        });
        assertFalse(BizFacade.isUserLoggedIn());
        assertTrue(needsLogin.isFinishing());
        assertEquals(-1, PreferenceStore.getInstance(app).getInt("lastType", 0));
        // the button follows the login state at once
        final TextView button = (TextView) settings.findViewById(R.id.setting_login);
        assertEquals(app.getString(R.string.setting_login), button.getText().toString());
        logIn("alice", "alice-pass-1", "Alice");
        // the login notice reaches the settings page through the main looper
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return app.getString(R.string.setting_logout).equals(button.getText().toString());
            }
        });
        assertEquals(app.getString(R.string.setting_logout), button.getText().toString());
    }

    /**
     * Job 6: the avatar of a logged-in user opens the user info; the signature (in its own editor),
     * the nick and a picture picked for the avatar are saved; the new avatar shows.
     */
    @Test
    public void editUserInfoFromHomepageAvatar() throws Exception {
        startApp();
        logIn("aster", "aster-pass-3", "Aster");
        Homepage home = homepage();
        tabBar(home).findViewById(R.id.avatar).performClick();
        Activity info = follow(home, UserInfoActivity.class);
        assertEquals("Aster", ((EditText) info.findViewById(R.id.user_info_nick)).getText().toString());
        EventBus.register(LoginModel.class, profileListener);
        try {
            info.findViewById(R.id.user_info_sign).performClick();
            Activity sign = follow(info, SignActivity.class);
            ((EditText) sign.findViewById(R.id.sign_input)).setText("Support main, always");
            assertTrue(saved(sign.findViewById(R.id.sign_save)));
            assertEquals("Support main, always", ((EditText) info.findViewById(R.id.user_info_sign)).getText().toString());

            // the picker answers with a picture, which is uploaded; the profile then has it as logo
            info.findViewById(R.id.user_info_avatar).performClick();
            Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
            assertEquals(SelectPhoto.class.getName(), picker.getComponent().getClassName());
            File picture = new File(app.getExternalCacheDir(), "me.jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            final String before = AppConfig2.avatarUrl.getValue();
            shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("single_path", picture.getPath()));
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !before.equals(AppConfig2.avatarUrl.getValue());
                }
            });
            String logo = AppConfig2.avatarUrl.getValue();
            assertTrue(logo, logo.startsWith("http://avatar-upload.example:8080/hdlogo/"));
            InputStream served = new URL(logo).openStream();
            assertEquals(0xFF, served.read()); // the JPEG that was uploaded
            served.close();

            ((EditText) info.findViewById(R.id.user_info_nick)).setText("Aster Two");
            assertTrue(saved(info.findViewById(R.id.user_info_confirm)));
            assertTrue(info.isFinishing());
            // the login centre keeps the profile: a new login brings it back
            logIn("aster", "aster-pass-3", "Aster Two");
            assertEquals("Support main, always", AppConfig2.sign.getValue());
        } finally {
            // the profile as the data has it, for other tests
            AppConfig2.nickName.setValue("Aster");
            AppConfig2.sign.setValue("Support main");
            saved(null);
            EventBus.unregister(profileListener);
        }
    }

    /** Profile replies of the login centre (LoginModel's THIRD_PARTY_UPDATED). */
    private final AtomicInteger profiles = new AtomicInteger();
    private final ModelCallback profileListener = new ModelCallback() {
        @EventBus.Subscribe(LoginModel.NotifyCode.THIRD_PARTY_UPDATED)
        public void onProfile() {
            profiles.incrementAndGet();
        }
    };

    /** Saves the profile (with the confirm button, else through LoginModel); true when the centre replied. */
    private boolean saved(View confirm) throws Exception {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        final int before = profiles.get();
        if (confirm != null) {
            confirm.performClick();
        } else {
            model().modifyMyInfo();
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return profiles.get() > before;
            }
        });
        return profiles.get() > before;
    }

    private Activity loginScreen() {
        Intent pop = new Intent(app, PopActivityDialog.class).putExtra("poptype", "poplogin");
        Activity dialog = Robolectric.buildActivity(PopActivityDialog.class, pop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void type(Activity dialog, String account, String password) {
        ((EditText) dialog.findViewById(R.id.login_account)).setText(account);
        ((EditText) dialog.findViewById(R.id.login_password)).setText(password);
        dialog.findViewById(R.id.login_button).performClick();
    }

    private void waitForToast(final int text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(app.getString(text));
            }
        });
        assertTrue(app.getString(text), ShadowToast.showedToast(app.getString(text)));
    }

    /** The login screen refuses an empty account or password and reports a wrong password (sent with Enter). */
    @Test
    public void loginScreenRefusesEmptyFieldsAndWrongPassword() throws Exception {
        startApp();
        logOut();
        Activity dialog = loginScreen();
        type(dialog, " ", "alice-pass-1");
        assertTrue(ShadowToast.showedToast(app.getString(R.string.null_user_name)));
        type(dialog, "alice", "");
        assertTrue(ShadowToast.showedToast(app.getString(R.string.null_password)));
        ((EditText) dialog.findViewById(R.id.login_account)).setText("alice");
        EditText password = (EditText) dialog.findViewById(R.id.login_password);
        password.setText("not-her-password");
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)); // Enter logs in
        waitForToast(R.string.wrong_user_name_or_wrong_password);
        assertFalse(BizFacade.isUserLoggedIn());
        assertFalse(dialog.isFinishing());
    }

    /** Records the login requests (account, flags, extra) and passes every request on to a login centre. */
    private static class LoginRecorder implements SignalSdkStandIn.RequestHandler {
        final SignalServer server = new SignalServer();
        final List<String> logins = new ArrayList<String>();

        public void onRequest(int serviceType, int reqType, byte[] data) {
            if (serviceType == 0 && reqType == Messages2.SessionPacket.TYPE) {
                ByteStreamReader in = new ByteStreamReader();
                in.load(data);
                String account = in.popString();
                in.popString();
                int flags = in.popInt();
                synchronized (logins) {
                    if (account.length() > 0) { // not the SDK's own anonymous login
                        logins.add(account + "/" + flags + "/" + new String(in.popBytes()));
                    }
                }
            }
            server.onRequest(serviceType, reqType, data);
        }
    }

    /** Login flags by account kind: name 0, digits only 2, e-mail 1, third-party 255 with its token. */
    @Test
    public void loginFlagsByAccountKind() throws Exception {
        startApp();
        logOut();
        final LoginRecorder recorder = new LoginRecorder();
        SignalSdkStandIn.setHandler(recorder);
        try {
            model().userLogin("alice", "alice-pass-1");
            model().userLogin("10001", "alice-pass-1");
            model().userLogin("alice@mail.example", "alice-pass-1");
            model().thirdLogin("7001", "Seven", "third-token");
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    synchronized (recorder.logins) {
                        return recorder.logins.size() == 4;
                    }
                }
            });
            java.util.Collections.sort(recorder.logins); // the tasks run on a pool, in any order
            assertEquals("[10001/2/, 7001/255/third-token, alice/0/, alice@mail.example/1/]", recorder.logins.toString());
        } finally {
            SignalSdkStandIn.setHandler(recorder.server);
            logOut();
        }
    }

    /** Answers every login with the given result, count and message; other requests go to a login centre. */
    private static class LoginReplies implements SignalSdkStandIn.RequestHandler {
        final SignalServer server = new SignalServer();
        volatile int result;
        volatile int count;
        volatile String message = "";

        public void onRequest(int serviceType, int reqType, byte[] data) {
            if (serviceType == 0 && reqType == Messages2.SessionPacket.TYPE) {
                ProtoRequest out = new ProtoRequest();
                out.pushInt(result);
                out.pushInt(count);
                out.pushBool(false);
                out.pushBytes32(message.getBytes());
                SignalSdkStandIn.postEvent(0, 1, out.g());
            } else {
                server.onRequest(serviceType, reqType, data);
            }
        }
    }

    /** The login centre's failure codes as the login screen tells them. */
    @Test
    public void loginResultCodes() throws Exception {
        startApp();
        logOut();
        LoginReplies replies = new LoginReplies();
        SignalSdkStandIn.setHandler(replies);
        try {
            Activity dialog = loginScreen();
            replies.result = 1100006; // count 3: the password was refused
            replies.count = 3;
            type(dialog, "alice", "alice-pass-1");
            waitForToast(R.string.wrong_user_name_or_wrong_password);
            replies.count = 6; // count 6: the centre's own message, e.g. a ban
            replies.message = "Locked until tomorrow";
            type(dialog, "alice", "alice-pass-1");
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.showedToast("Locked until tomorrow");
                }
            });
            assertTrue(ShadowToast.showedToast("Locked until tomorrow"));
            replies.result = 503; // anything else
            replies.count = 0;
            type(dialog, "alice", "alice-pass-1");
            waitForToast(R.string.login_failed);
            assertFalse(BizFacade.isUserLoggedIn());
            assertFalse(dialog.isFinishing());
        } finally {
            SignalSdkStandIn.setHandler(replies.server);
        }
    }

    /** The recent accounts: the last one is offered first, each is kept once, a removed one is gone. */
    @Test
    public void recentAccountsLastFirstAndRemoval() throws Exception {
        startApp();
        logIn("alice", "alice-pass-1", "Alice");
        logIn("aster", "aster-pass-3", "Aster");
        logIn("alice", "alice-pass-1", "Alice");
        logIn("aster", "aster-pass-3", "Aster");
        logOut();
        Activity dialog = loginScreen();
        final LoginAccountAdapter accounts = accountsOf(dialog);
        assertEquals("aster", ((EditText) dialog.findViewById(R.id.login_account)).getText().toString());
        assertEquals("aster-pass-3", ((EditText) dialog.findViewById(R.id.login_password)).getText().toString());
        // the suggestions: the stored accounts whose name holds the typed text, each once
        ((EditText) dialog.findViewById(R.id.login_account)).setText("al");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(accounts, "aster") == 0;
            }
        });
        assertEquals(0, count(accounts, "aster"));
        assertEquals(1, count(accounts, "alice"));

        accounts.getView(indexOf(accounts, "alice"), null, new FrameLayout(dialog)).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(accounts, "alice") == 0;
            }
        });
        assertEquals(0, count(accounts, "alice"));

        Activity again = loginScreen();
        final LoginAccountAdapter reloaded = accountsOf(again);
        ((EditText) again.findViewById(R.id.login_account)).setText("");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count(reloaded, "aster") > 0;
            }
        });
        assertEquals(0, count(reloaded, "alice"));
        assertEquals(1, count(reloaded, "aster"));
    }

    private LoginAccountAdapter accountsOf(Activity dialog) throws Exception {
        Login login = (Login) dialog.getFragmentManager().findFragmentByTag("loginfragment");
        final LoginAccountAdapter accounts = Login.getAccountAdapter(login);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return accounts.getCount() > 0;
            }
        });
        return accounts;
    }

    private static int indexOf(LoginAccountAdapter accounts, String name) {
        for (int i = 0; i < accounts.getCount(); i++) {
            if (name.equals(accounts.getItem(i).username)) {
                return i;
            }
        }
        return -1;
    }

    private static int count(LoginAccountAdapter accounts, String name) {
        int n = 0;
        for (int i = 0; i < accounts.getCount(); i++) {
            n += name.equals(accounts.getItem(i).username) ? 1 : 0;
        }
        return n;
    }

    /**
     * Job 4: the login's other-login dialog picks Sina; the sign-in page hands back the bound
     * account, which logs in as a third-party (temporary) user.
     */
    @Test
    public void thirdPartyLoginFromHomepageAvatar() throws Exception {
        startApp();
        logOut();
        Homepage home = homepage();
        tabBar(home).findViewById(R.id.avatar).performClick();
        final Activity dialog = follow(home, PopActivityDialog.class);
        dialog.findViewById(R.id.login_third_party).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent bindIntent = shadowOf(dialog).getNextStartedActivity();
        Activity bind = follow(dialog, bindIntent, ThirdBind.class);

        // the sign-in service's page: it leaves the bound account in a cookie and ends on the live site
        WebView page = (WebView) ((ViewGroup) bind.findViewById(android.R.id.content)).getChildAt(0);
        CookieManager.getInstance().setCookie(".portal.example", "third_yy_no=60001");
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://www.live-site.example/");
        assertTrue(bind.isFinishing());
        shadowOf(dialog).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialog.isFinishing() && "Weibo Fan".equals(AppConfig2.nickName.getValue());
            }
        });
        assertTrue(BizFacade.isTemporaryUser());
        assertEquals(60001, AppConfig2.loginState.getValue().intValue());
        assertTrue(dialog.isFinishing());
    }

    /**
     * Job 5: the login's register link shows the register page, whose script bridge hands the
     * new account back; the forget-password link opens the reset page.
     */
    @Test
    public void registerAndForgetPasswordFromLogin() throws Exception {
        startApp();
        logOut();
        Activity dialog = loginScreen();
        dialog.findViewById(R.id.login_forget_password).performClick();
        Activity reset = follow(dialog, ForgetPassword.class);
        assertEquals(AppUtils2.FEEDBACK_URL, shadowOf((WebView) reset.findViewById(R.id.forget_password_web)).getLastLoadedUrl());

        dialog.findViewById(R.id.login_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RegisterWeb register = (RegisterWeb) dialog.getFragmentManager().findFragmentByTag("registerfragment");
        WebView web = (WebView) register.getView().findViewById(R.id.register_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://register.example/"));
        // the page calls the bridge on the script thread
        Thread bridge = new Thread(new Runnable() {
            public void run() {
                register.sendCommand("kiwi", "\"token\":\"tok-1\",\"userName\":\"newbie\",\"password\":\"newbie-pass\"");
            }
        });
        bridge.start();
        while (bridge.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            bridge.join(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        Intent account = shadowOf(dialog).getResultIntent();
        assertEquals("tok-1", account.getStringExtra("token"));
        assertEquals("newbie", account.getStringExtra("userName"));
        assertEquals(255, account.getIntExtra("loginType", 0));
        assertNull(dialog.getFragmentManager().findFragmentByTag("registerfragment"));
        assertTrue(dialog.findViewById(R.id.login_account).isShown());
    }

    /** The register screen as the manifest's Register starts, once its image code has come. */
    private Activity registerScreen() throws Exception {
        Activity register = Robolectric.buildActivity(Register.class).setup().get();
        waitForImageCode(register);
        return register;
    }

    private void waitForImageCode(final Activity register) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.findViewById(R.id.verify_image_loading).getVisibility() == View.INVISIBLE;
            }
        });
    }

    /** The text of the image code shown, by the captcha the account server served (captchas.json). */
    private static String shownCode() {
        String name = LoginRegisterModule.getVerifyImage((LoginRegisterModule) ModuleCenter.findModule("yy.register")).name;
        return "cap1".equals(name) ? "7k3p" : "m4q8";
    }

    private static void submitRegister(Activity register, String name, String password, String code) {
        ((EditText) register.findViewById(R.id.user_name)).setText(name);
        ((EditText) register.findViewById(R.id.password)).setText(password);
        ((EditText) register.findViewById(R.id.verify_code)).setText(code);
        register.findViewById(R.id.register).performClick();
    }

    private void waitForError(final Activity register, final int field, int text) throws Exception {
        final String expected = app.getString(text);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(((TextView) register.findViewById(field)).getText().toString());
            }
        });
        assertEquals(expected, ((TextView) register.findViewById(field)).getText().toString());
    }

    /** Job 7: an account made on the register screen logs in with its password. */
    @Test
    public void registeredAccountLogsIn() throws Exception {
        startApp();
        logOut();
        final Activity register = registerScreen();
        submitRegister(register, "newbie7", "Fresh-pass-8", shownCode());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        type(loginScreen(), "newbie7", "Fresh-pass-8");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BizFacade.isUserLoggedIn() && "newbie7".equals(AppConfig2.nickName.getValue());
            }
        });
        assertTrue(BizFacade.isUserLoggedIn());
        assertEquals("newbie7", AppConfig2.userName.getValue());
        assertEquals("newbie7", AppConfig2.nickName.getValue()); // its nick: the user name
    }

    /** A password whose Base64 holds a '+' ("Fresh>pass-8") is registered as typed and logs in. */
    @Test
    public void registeredPasswordWithPlusInBase64LogsIn() throws Exception {
        startApp();
        logOut();
        final Activity register = registerScreen();
        submitRegister(register, "newbie9", "Fresh>pass-8", shownCode());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertTrue(register.isFinishing());
        type(loginScreen(), "newbie9", "Fresh>pass-8");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BizFacade.isUserLoggedIn();
            }
        });
        assertTrue(BizFacade.isUserLoggedIn());
        assertEquals("newbie9", AppConfig2.userName.getValue());
    }

    /** Register refuses a taken name, a password of digits only and a code not of the image shown; a new image follows. */
    @Test
    public void registerRefusesTakenNameWeakPasswordAndOtherCode() throws Exception {
        startApp();
        Activity register = registerScreen();
        submitRegister(register, "alice", "Fresh-pass-8", shownCode());
        waitForError(register, R.id.error_user_name, R.string.user_name_has_been_used);
        waitForImageCode(register);
        submitRegister(register, "newbie8", "12345678", shownCode());
        waitForError(register, R.id.error_password, R.string.password_cannot_contain_only_number);
        waitForImageCode(register);
        String shown = shownCode();
        submitRegister(register, "newbie8", "Fresh-pass-8", "7k3p".equals(shown) ? "m4q8" : "7k3p");
        waitForError(register, R.id.error_verify_code, R.string.verification_code_error);
        waitForImageCode(register);
        assertNotEquals(shown, shownCode());
        assertFalse(register.isFinishing());
    }

    /** Job 2: the login centre ends the session (another device logged in); the alert logs in again. */
    @Test
    public void kickOffAlertLogsInAgain() throws Exception {
        startApp();
        logIn("alice", "alice-pass-1", "Alice");
        ProtoRequest kicked = new ProtoRequest(); // the login centre's result 1: the session is lost
        kicked.pushInt(1);
        kicked.pushInt(0);
        kicked.pushBool(false);
        kicked.pushBytes32(new byte[0]);
        SignalSdkStandIn.postEvent(0, 1, kicked.g());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != null && shown.isShowing() && app.getString(R.string.login_in_other_equipment)
                        .equals(((TextView) shown.findViewById(R.id.dialog_title)).getText().toString());
            }
        });
        assertFalse(BizFacade.isUserLoggedIn());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.login_in_other_equipment),
                ((TextView) alert.findViewById(R.id.dialog_title)).getText().toString());
        alert.findViewById(R.id.right_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BizFacade.isUserLoggedIn() && "Alice".equals(AppConfig2.nickName.getValue());
            }
        });
        assertEquals(10001, AppConfig2.loginState.getValue().intValue());
        assertEquals("Alice", AppConfig2.nickName.getValue());
    }

    /** A signature keeps at most 40 characters: a longer edit is undone with a notice, on both edit screens. */
    @Test
    public void signatureKeepsAtMost40Characters() throws Exception {
        startApp();
        String before = AppConfig2.sign.getValue();
        AppConfig2.sign.setValue("Short sign");
        try {
            String forty = "0123456789012345678901234567890123456789";
            Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
            EditText infoSign = (EditText) info.findViewById(R.id.user_info_sign);
            paste(infoSign, forty); // 50 characters
            assertEquals("Short sign", infoSign.getText().toString());
            assertTrue(ShadowToast.showedToast(app.getString(R.string.too_long_sign)));
            paste(infoSign, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"); // 40
            assertEquals("Short sign!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", infoSign.getText().toString());

            Activity signScreen = Robolectric.buildActivity(SignActivity.class).setup().get();
            EditText input = (EditText) signScreen.findViewById(R.id.sign_input);
            paste(input, forty);
            assertEquals("Short sign", input.getText().toString());
        } finally {
            AppConfig2.sign.setValue(before);
        }
    }

    private static void paste(EditText field, String text) {
        field.setSelection(field.getText().length());
        field.getText().insert(field.getSelectionStart(), text);
    }

    /** A screen that needs login asks for it first, and closes when the user comes back without logging in. */
    @Test
    public void screenNeedingLoginAsksForIt() throws Exception {
        startApp();
        logOut();
        Activity myLive = Robolectric.buildActivity(MyLive.class).setup().get();
        Intent pop = shadowOf(myLive).getNextStartedActivity();
        assertEquals("poplogin", pop.getStringExtra(PopActivityDialog.POPTYPE));
        shadowOf(myLive).receiveResult(pop, Activity.RESULT_CANCELED, null);
        assertTrue(myLive.isFinishing());
    }
}
