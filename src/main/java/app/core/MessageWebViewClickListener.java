/*
 * Click handler that goes back through ActivityHelper2.back. It looks up the fragment's activity
 * at click time rather than when the listener is built.
 */
package app.core;

import android.view.View;

import com.duowan.kiwipad.simpleactivity.MessageWebViewFragment;

public class MessageWebViewClickListener implements View.OnClickListener {

    final MessageWebViewFragment fragment;

    public MessageWebViewClickListener(MessageWebViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ActivityHelper2.back(fragment.getActivity());
    }
}
