package app.core;

import android.graphics.Bitmap;

import com.duowan.biz.login.LoginModel;

/**
 * Uploads the given bitmap as the user's avatar.
 */
public class AvatarUploadTask implements Runnable {

    final LoginModel model;
    final Bitmap bitmap;

    public AvatarUploadTask(LoginModel model, Bitmap bitmap) {
        this.model = model;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        LoginModel.uploadAvatarOf(model, bitmap);
    }
}
