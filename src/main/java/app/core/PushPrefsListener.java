/*
 * Passes the stored push mask to KiwiPushService whenever the push mask preference changes, and
 * ignores changes to any other key. The value is read again through PushMaskUtil, not from the
 * SharedPreferences passed in.
 */
package app.core;

import android.content.SharedPreferences;

import com.duowan.biz.pushmsg.service.KiwiPushService;

public class PushPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final KiwiPushService service;

    public PushPrefsListener(KiwiPushService service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        if (PushConfig.KEY_PUSH_MASK.equals(key)) {
            KiwiPushService.updatePushMask(service, PushMaskUtil.getPushMask());
        }
    }

}
