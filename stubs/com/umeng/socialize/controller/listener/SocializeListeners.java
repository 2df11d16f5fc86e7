// Stands in for the listener types of the Umeng social SDK (com.umeng.socialize), which no registry
// serves.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
    /** Told when a share starts and when it ends (eCode 200 = shared). */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
