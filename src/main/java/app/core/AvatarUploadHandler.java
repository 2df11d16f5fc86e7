package app.core;

import com.duowan.biz.login.LoginModel;

import java.util.List;
import java.util.Map;

/**
 * Logs the outcome of an avatar upload; after a successful one the user's profile is asked for
 * again, so that the new logo shows.
 */
public class AvatarUploadHandler implements HttpClient2.HttpResponseCallback {

    final LoginModel model;

    public AvatarUploadHandler(LoginModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
        Logger4.info("LoginModel", "upload avatar success: %s", new String(body));
        LoginModel.requestMyInfoOf(model);
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Throwable error) {
        Logger4.error("LoginModel", "upload avatar fail, status %d: %s", statusCode, error);
    }
}
