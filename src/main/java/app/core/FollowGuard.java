package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.duowan.biz.fans.api.Hosts;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiAlert;

/**
 * Gate in front of fans actions (praise, comment, reply, a host's posts): they need a logged-in
 * user who follows the host. When the user doesn't follow yet, a dialog offers to follow and
 * the callback does the follow; the action itself is not run then.
 */
public final class FollowGuard {

    /**
     * Told when the user agreed to follow. Each caller implements the one step it needs; the
     * guard runs all three in this order: onFollowRequested, onFollow, onFollowConfirmed.
     */
    public interface FollowCallback {
        default void onFollowRequested() {
        }

        default void onFollow() {
        }

        default void onFollowConfirmed() {
        }
    }

    private FollowGuard() {
    }

    /** True when the action may go on at once (isFollowed is 1). */
    public static boolean checkFollowed(Activity activity, int isFollowed, FollowCallback callback) {
        if (!BizFacade.isUserLoggedIn()) {
            AppUtils2.showToast(R.string.fans_follow_unlogin);
            return false;
        }
        if (isFollowed == 1) {
            return true;
        }
        askToFollow(activity, callback);
        return false;
    }

    /** Same gate for opening a host's posts. */
    public static boolean confirm(Activity activity, int isFollowed, FollowCallback callback) {
        return checkFollowed(activity, isFollowed, callback);
    }

    /** A comment needs text, a logged-in user and a followed host. */
    public static boolean canSendComment(Activity activity, String message, Hosts.HostDetail host) {
        if (TextUtils.isEmpty(message == null ? null : message.trim())) {
            AppUtils2.showToast(R.string.err_empty_text);
            return false;
        }
        if (!BizFacade.isUserLoggedIn()) {
            AppUtils2.showToast(R.string.fans_follow_unlogin);
            return false;
        }
        return host == null || checkFollowed(activity, host.isFollowed, null);
    }

    private static void askToFollow(Activity activity, final FollowCallback callback) {
        if (activity == null || callback == null) {
            AppUtils2.showToast(R.string.fans_has_not_follow);
            return;
        }
        new KiwiAlert.Builder(activity)
                .setMessage(R.string.fans_has_not_follow)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.fans_follow_now)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            callback.onFollowRequested();
                            callback.onFollow();
                            callback.onFollowConfirmed();
                        }
                    }
                })
                .show();
    }
}
