package app.core;

import com.duowan.biz.login.LoginModel;

import java.util.List;

/**
 * Sends the typed image code together with the captcha it answers.
 */
public class SendImageCodeTask implements Runnable {

    final LoginModel model;
    final byte[] captcha;
    final byte[] verifyCode;
    final List<byte[]> newCaptcha;

    public SendImageCodeTask(LoginModel model, byte[] captcha, byte[] verifyCode, List<byte[]> newCaptcha) {
        this.model = model;
        this.captcha = captcha;
        this.verifyCode = verifyCode;
        this.newCaptcha = newCaptcha;
    }

    @Override
    public void run() {
        LoginModel.sendImageCodeOf(model, captcha, verifyCode, newCaptcha);
    }
}
