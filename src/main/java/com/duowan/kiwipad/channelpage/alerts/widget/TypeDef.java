/*
 * Kinds of alert content that the widgets report through getAlertType.
 */
package com.duowan.kiwipad.channelpage.alerts.widget;

public enum  TypeDef {
    InValid,
    Progress,
    Recommend,
    TipsOnly,     //文字提示
    TipsSimple    //有按钮的简单提示
}
