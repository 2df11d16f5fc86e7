/*
 * Handles FansModel send results for FansWrite at subscribe priority 5: it always dismisses the
 * sending dialog, then on success returns RESULT_OK with an empty Intent and finishes, otherwise
 * shows a failure toast.
 */
package com.duowan.kiwipad.fans;

import android.app.Activity;
import android.content.Intent;

import com.duowan.kiwipad.R;

import app.core.AppUtils2;
import app.core.EventBus;
import app.core.EventCallback;

class FansWriteResultHandler extends EventCallback
{
    final FansWrite activity;

    FansWriteResultHandler(FansWrite activity)
    {
        this.activity = activity;
    }

    @EventBus.Subscribe(priority = 5)
    public void onDataResult(boolean success)
    {
        activity.mDialog.dismiss();
        if (success)
        {
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
        else
        {
            AppUtils2.showToast(R.string.fans_write_send_fail);
        }
    }
}
