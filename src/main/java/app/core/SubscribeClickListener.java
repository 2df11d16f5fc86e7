/*
 * Toggles the subscription from a button. It reads the helper's weakly held view and asks
 * SubscribeManager for the opposite of the view's selected state.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.duowan.kiwipad.channelpage.utils.subscription.SubscribeHelper;

public class SubscribeClickListener implements View.OnClickListener {
    final SubscribeHelper helper;

    public SubscribeClickListener(SubscribeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // The reference itself or its target may be null, and either case ignores the click.
        View view = SubscribeHelper.getViewReference(helper) == null ? null
                : (View) SubscribeHelper.getViewReference(helper).get();
        if (view != null) {
            // The view's context is cast to Activity directly.
            Activity activity = (Activity) view.getContext();
            if (activity != null) {
                // A selected view requests false (unsubscribe), and an unselected one requests
                // true (subscribe).
                SubscribeManager.setSubscribed(!view.isSelected(), activity);
            }
        }
    }
}
