/*
 * Retries the login check when the login-failure hint is tapped: it detaches its own listener,
 * changes the hint text to the login string and asks FansModel to query the user type again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.duowan.biz.fans.FansModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.fragment.FansFragment;

public class FansLoginHintClickListener implements View.OnClickListener {
    final FansFragment fragment;

    public FansLoginHintClickListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With the listener removed, further taps on this view do nothing until a listener is set
        // again.
        view.setOnClickListener(null);
        ((TextView)view.findViewById(R.id.login_fail_hint)).setText(R.string.fans_login);
        ViewBinder.newInstance(FansModel.class).queryUserType();
    }
}
