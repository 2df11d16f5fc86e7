package com.duowan.kiwipad.simpleactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.duowan.biz.HelperModel;
import com.duowan.kiwipad.R;
import com.duowan.kiwipad.ui.KiwiActivity;

import app.core.ActivityLayout;
import app.core.AppUtils2;
import app.core.LazyView;
import app.core.PrefKeys;
import app.core.PreferenceStore;
import app.core.ViewBinder;

/**
 * Feedback form (opened from settings, a feedback:// push or a reply notice): the text goes to
 * the feedback server together with the log (HelperModel.submitWithLog), and the time it was sent
 * is kept (PrefKeys.FEEDBACK_TIME).
 */
@ActivityLayout(layoutId = R.layout.activity_feedback)
public class Feedback extends KiwiActivity {

    /** The channel's sids and presenter (ChannelNavigator.openFeedbackWithSids), sent after the text. */
    public static final String KEY_SID_LOG = "sid_log";

    private LazyView<EditText> mFeedbackContent;
    private LazyView<Button> mFeedbackSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFeedbackContent.getView().setHint(R.string.hint_feedback);
        mFeedbackSubmit.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String text = mFeedbackContent.getView().getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            AppUtils2.showToast(R.string.null_feedback);
            return;
        }
        String sidLog = getIntent().getStringExtra(KEY_SID_LOG);
        ViewBinder.newInstance(HelperModel.class).submitWithLog(sidLog == null ? text : text + sidLog);
        // the developers' replies are fetched at start for a while after a feedback (KiwiApplication)
        PreferenceStore.getInstance(this).putLong(PrefKeys.FEEDBACK_TIME, System.currentTimeMillis());
        AppUtils2.showToast(R.string.feedback);
        setResult(RESULT_OK);
        finish();
    }

    public void onBackClick(View view) {
        finish();
    }
}
