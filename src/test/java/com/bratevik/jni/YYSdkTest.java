package com.bratevik.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.AndroidHost;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.StandIns;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.AppConfig2;
import app.core.BizFacade;
import app.core.EventBus;
import app.core.ModelCallback;
import app.core.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class YYSdkTest {

    private volatile Thread successThread;

    /**
     * LoginModel's request goes through YYSdk.sendRequest into libsignalsdk; the reply comes back
     * through YYSdk.onEvent on the SDK's thread and reaches the model's subscribers on the main thread.
     */
    @Test
    public void loginRequestAndReplyThroughTheBridge() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StandIns.start();
        AndroidHost.runServices(app);
        LoginModel login = ServiceLocator.getInstance().getModel(LoginModel.class);
        ModelCallback subscriber = new ModelCallback() {
            @EventBus.Subscribe(LoginModel.NotifyCode.LOGIN_SUCCESS)
            public void onLoginSuccess() {
                successThread = Thread.currentThread();
            }
        };
        EventBus.register(LoginModel.class, subscriber);
        try {
            // no such account (405): KiwiApplication's subscriber to the error message shows it
            login.userLogin("nobody", "nobody-pass");
            String refused = app.getString(R.string.account_ban);
            for (int i = 0; i < 250 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
                idle();
            }
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
            login.userLogin("dora", "dora-pass-9");
            for (int i = 0; i < 250 && successThread == null; i++) {
                idle();
            }
            assertSame(Looper.getMainLooper().getThread(), successThread);
            assertEquals(10009, AppConfig2.loginState.getValue().intValue());
            login.logOut();
            for (int i = 0; i < 250 && BizFacade.isUserLoggedIn(); i++) {
                idle();
            }
        } finally {
            EventBus.unregister(subscriber);
        }
    }

    private static void idle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
