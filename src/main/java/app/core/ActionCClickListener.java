/*
 * Click listener that, on any click, calls the third action of the callback it was built with.
 */
package app.core;

import android.view.View;

import com.duowan.ark.ui.widget.ArkRootView;

public class ActionCClickListener implements View.OnClickListener {

    final ArkRootView view;
    final ArkRootView.ActionCallback callback;

    public ActionCClickListener(ArkRootView view,ArkRootView.ActionCallback callback){
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not consulted, so one instance can serve several views.
        callback.onThirdAction();
    }
}
