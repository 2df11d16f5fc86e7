/*
 * Click listener that, on any click, calls the first action of the callback it was built with.
 */
package app.core;

import android.view.View;

import com.duowan.ark.ui.widget.ArkRootView;

public class ActionAClickListener implements View.OnClickListener {

    final ArkRootView view;
    final ArkRootView.ActionCallback callback;

    public ActionAClickListener(ArkRootView view,ArkRootView.ActionCallback callback){
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not consulted, so one instance can serve several views.
        callback.onFirstAction();
    }
}
