// Stands in for the share platforms of the Umeng social SDK (com.umeng.socialize), which no
// registry serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
