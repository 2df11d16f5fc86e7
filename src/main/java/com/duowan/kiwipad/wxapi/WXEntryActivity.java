/*
 * Empty subclass; all behaviour comes from Umeng's WeChat callback activity.
 */
package com.duowan.kiwipad.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
