/*
 * Handles the buttons of the image verification-code prompt. Positive sends the typed code to
 * LoginModel along with the resIds bytes and result list passed in by showImageCodeDialog. Any
 * other button logs the user out.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.EditText;

import com.duowan.biz.login.LoginModel;

import java.util.List;

final class ImageCodeClickListener implements DialogInterface.OnClickListener {

    final byte[] imageCodeBytes;

    final EditText codeInput;

    final List resultList;

    ImageCodeClickListener(byte[] imageCodeBytes,
                                  EditText codeInput,
                                  List resultList) {
        this.imageCodeBytes = imageCodeBytes;
        this.codeInput = codeInput;
        this.resultList = resultList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The EditText is read at click time, and its text becomes bytes in the platform
            // default charset.
            byte[] text = codeInput.getText().toString().getBytes();
            ViewBinder.newInstance(LoginModel.class)
                            .sendImageCode(imageCodeBytes, text, resultList);
        }
        else {
            // Cancel, or any other non-positive button, ends the session through
            // AppDialogs.logoutUser.
            AppDialogs.logoutUser();
        }
    }
}
