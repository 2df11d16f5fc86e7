/*
 * Builds and shows the app's dialogs: toasts, a bottom share sheet, a logged-in-elsewhere alert,
 * an image verification-code prompt, queued server-supplied alerts and a sized web dialog. Button
 * handling lives in separate listener classes (LoginAgainClickListener, ImageCodeClickListener,
 * DialogInfoClickListener, WebDialogChromeClient, WebDialogCloseClickListener), and these call
 * back into logoutUser and handleLinkClick. Pending server content is kept in
 * DynamicActivityState. showPendingDialogs first drains dialogList through showDialogQueue, then
 * takes webUrl into showWebDialog, clearing each so it is shown only once.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.biz.login.LoginModel;
import com.duowan.kiwipad.KiwiApplication;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiAlert;
import com.duowan.kiwipad.ui.widget.KiwiWeb;
import com.duowan.sdk.def.E_Interface_Biz;
import com.duowan.sdk.net.UpdateModule;

import java.util.List;

public class AppDialogs {

    /**
     * Shows toast message.
     *
     * @param message The message text.
     */
    public static void showMessage(String message) {
        // An empty message falls back to the account_ban string resource instead of showing a
        // blank toast.
        if (CollectionUtil.isEmpty((CharSequence) message)) {
            AppUtils2.showToast(R.string.account_ban);
        }
        else {
            AppUtils2.showToastText(message);
        }
    }

    /**
     * Creates share dialog.
     *
     * @param activity The activity.
     * @return Share dialog.
     */
    public static Dialog createShareDialog(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.social_share, null);
        // The dialog is anchored to the bottom of the window, and its content is stretched to the
        // full display width in pixels.
        Dialog dialog = new Dialog(activity, R.style.Theme_Dialog_Kiwi_shareDialog);
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        ViewGroup.LayoutParams p = layout.getLayoutParams();
        // The factor of 1 makes the width the whole screen width, e.g. 1080 px on a 1080-wide
        // display.
        int v = (int) (1 * dm.widthPixels);
        // When the view has no params yet, new ones are made with wrap-content height. Otherwise
        // only the width of the existing params is replaced.
        if (p == null) {
            p = new ViewGroup.LayoutParams(v, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else {
            p.width = v;
        }
        layout.setLayoutParams(p);
        return dialog;
    }

    public static void showLoginOtherDeviceAlert() {
        // Uses the application context rather than an activity and cannot be cancelled.
        // LoginAgainClickListener acts only on the positive (log in again) button, so the tourist
        // button triggers no action there.
        new KiwiAlert.Builder(KiwiApplication.gContext)
                .setTitle(R.string.login_in_other_equipment)
                .setCancelable(false)
                .setNegativeButton(R.string.tourists_visit)
                .setPositiveButton(R.string.login_again)
                .setOnClickListener(new LoginAgainClickListener())
                .show();
    }

    /**
     * Shows image code dialog.
     *
     * @param resIds Res IDs.
     * @param imgBuffer Image buffer.
     * @param out Output
     */
    public static void showImageCodeDialog(final byte[] resIds,
                                           byte[] imgBuffer,
                                           final List<byte[]> out) {
        // The image bytes are decoded straight into the ImageView. The typed text is read later by
        // ImageCodeClickListener when a button is pressed.
        View layout = KeyboardUtil.inflate(KiwiApplication.gContext, R.layout.login_image_code);
        ImageView imageCodeView = (ImageView) layout.findViewById(R.id.image_code);
        final EditText editText = (EditText) layout.findViewById(R.id.text);
        imageCodeView.setImageBitmap(BitmapFactory.decodeByteArray(imgBuffer, 0, imgBuffer.length));
        // The prompt cannot be cancelled, so it is answered through its buttons: confirm sends the
        // code along with resIds and out, and cancel logs the user out.
        new KiwiAlert.Builder(KiwiApplication.gContext)
                .setTitle(R.string.input_verify_code)
                .setView(layout)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm)
                .setOnClickListener(new ImageCodeClickListener(resIds, editText, out))
                .show();
    }

    /**
     * Logs out through LoginModel and confirms with a toast. It is also reached when the
     * image-code prompt is cancelled.
     */
    public static void logoutUser() {
        ViewBinder.newInstance(LoginModel.class).logOut();
        AppUtils2.showToast(R.string.login_cancel);
    }

    public static void showForceUpdateIfNeeded(Activity activity, UpdateModule.UpdateResult result) {
        // The cast unboxes the result, so callInterface must return a Boolean here.
        boolean forceFlag = (Boolean) BizFacade.callInterface(E_Interface_Biz.E_isForceUpdate);
        boolean ignoreForce = AppUtils2.isIgnoreForce();
        // forceUpdate is false only when both flags are true. For example, forceFlag=true and
        // ignoreForce=true gives !(true)=false and nothing is shown, while forceFlag=false gives
        // true.
        boolean forceUpdate = !(forceFlag && ignoreForce);
        boolean hasNewVerUrgent = UpdateModule.UpdateResult.GotNewVersionUrgent == result;
        // The update dialog appears only for an urgent new-version result, with an intent carrying
        // the extras filled in by AppUtils2.
        if (forceUpdate && hasNewVerUrgent) {
            Intent intent = new Intent();
            AppUtils2.putUpdateExtras(intent);
            AppLifecycleHelper.showUpdateDialog(result, activity, intent);
        }
    }

    public static void handleLinkClick(Activity activity, String linkUrl) {
        // The literal "login" is a command, not a URL. It starts the login flow unless a user is
        // already logged in, in which case nothing happens. Any other value opens in the in-app
        // web page titled with the activity_web string.
        if ("login".equals(linkUrl)) {
            if (!BizFacade.isUserLoggedIn()) {
                ChannelNavigator.openLoginFlow(activity, false);
            }
        }
        else {
            ChannelNavigator.openWeb(activity, activity.getString(R.string.activity_web), linkUrl, null, true);
        }
    }

    public static void showPendingDialogs(Activity activity) {
        AppDialogs.showDialogQueue(activity);

        String url = DynamicActivityState.webUrl.getValue();
        if (!CollectionUtil.isEmpty((CharSequence) url)) {
            // webUrl is reset before the dialog is shown, so the next call does not show the same
            // URL again.
            DynamicActivityState.webUrl.reset();
            AppDialogs.showWebDialog(activity, url, true);
        }
    }

    public static void showDialogQueue(Activity activity) {
        // Each queued entry becomes its own alert, and only its non-empty fields are applied. A
        // click listener is attached only when positiveUrl is set, so entries without one have
        // buttons that navigate nowhere.
        for (DAModel.DialogInfo info : DynamicActivityState.dialogList.getValue()) {
            KiwiAlert.Builder builder = new KiwiAlert.Builder(activity);
            if (!CollectionUtil.isEmpty((CharSequence) info.title)) {
                builder.setTitle(info.title);
            }
            if (!CollectionUtil.isEmpty((CharSequence) info.message)) {
                builder.setMessage(info.message);
            }
            if (!CollectionUtil.isEmpty((CharSequence) info.positive)) {
                builder.setPositiveButton(info.positive);
            }
            if (!CollectionUtil.isEmpty((CharSequence) info.negative)) {
                builder.setNegativeButton(info.negative);
            }
            if (!CollectionUtil.isEmpty((CharSequence) info.positiveUrl)) {
                builder.setOnClickListener(new DialogInfoClickListener(activity, info));
            }

            builder.show();
        }
        // Clearing the list after the loop means each entry is shown once per enqueue.
        DynamicActivityState.dialogList.getValue().clear();
    }

    public static void showWebDialog(Context context, String url, boolean isLiveRoom) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog_Kiwi);
        final View Content = KeyboardUtil.inflate(context, R.layout.dialog_web);
        // The content starts fully transparent. WebDialogChromeClient makes it visible once
        // loading reaches 100.
        Content.setAlpha(0);

        KiwiWeb kiwiWeb = (KiwiWeb) Content.findViewById(R.id.web);
        ImageView imgClose = (ImageView) Content.findViewById(R.id.close);

        // A software layer together with background color 0 lets the page's transparent areas show
        // through.
        kiwiWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        kiwiWeb.setBackgroundColor(0);

        //配置宽、高
        String newUrl = url;
        // Size and share options are read from the nested busiUrl query parameter when it is
        // present, and otherwise from url itself. width and height must be present integers in dp,
        // and 0 means wrap content.
        String busiUrl = Uri.parse(url).getQueryParameter("busiUrl");
        if (CollectionUtil.isEmpty((CharSequence) busiUrl)) busiUrl = url;
        final Uri uri = Uri.parse(busiUrl);
        final int width = Integer.valueOf(uri.getQueryParameter("width"));
        final int height = Integer.valueOf(uri.getQueryParameter("height"));
        final String share = uri.getQueryParameter("share");
        // A share parameter that is present but empty is rewritten to 1 in the loaded URL, in both
        // the encoded (share%3D) and plain (share=) forms. For example, ...&share=&width=300
        // becomes ...&share=1&width=300. An absent parameter gives null, which leaves the URL
        // unchanged.
        if ("".equals(share)) {
            newUrl = url.replace("share%3D", "share%3D1").replace("share=", "share=1");
        }

        kiwiWeb.setIsActivity(isLiveRoom);
        kiwiWeb.loadUrl(newUrl);
        kiwiWeb.setWebChromeClient(new WebDialogChromeClient(Content, dialog));

        imgClose.setOnClickListener(new WebDialogCloseClickListener(dialog));

        dialog.setContentView(Content);
        // Nothing behind the dialog is dimmed. A non-zero width or height is converted from dp
        // through DensityUtil.toPixels.
        dialog.getWindow().setDimAmount(0.0f);
        dialog.getWindow().setLayout(width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : DensityUtil.toPixels(context, width),
                height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : DensityUtil.toPixels(context, height));

        dialog.show();
    }

}
