package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.duowan.kiwipad.R;
import com.duowan.kiwipad.fans.FansDetails;

/**
 * The comment box of a post's details: at most MAX_LENGTH characters, and the send button works
 * only while there is something to send.
 */
public class InputTextWatcher implements TextWatcher {

    private static final int MAX_LENGTH = 200;

    final FansDetails.FansDetailsFragment fragment;

    public InputTextWatcher(FansDetails.FansDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_LENGTH) {
            s.delete(MAX_LENGTH, s.length());
            AppUtils2.showToastText(fragment.getString(R.string.fans_send_replay_max, MAX_LENGTH));
        }
        View inputBar = FansDetails.FansDetailsFragment.getInputBar(fragment);
        if (inputBar != null) {
            View send = inputBar.findViewById(R.id.send_button);
            if (send != null) {
                send.setEnabled(s.toString().trim().length() > 0);
            }
        }
    }
}
