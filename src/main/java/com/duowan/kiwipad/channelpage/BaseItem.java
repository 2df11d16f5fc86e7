package com.duowan.kiwipad.channelpage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import app.core.GameProtocol.GameRootBase;

/**
 * One line about a gift (marquee or banner): a single-line white text on the background the
 * subclass picks for the item (getBackgroundRes, -1 for none).
 */
abstract class BaseItem extends TextView {

    protected final GameRootBase item;

    public BaseItem(Context context, GameRootBase item) {
        super(context);
        this.item = item;
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        int background = getBackgroundRes(item);
        if (background != -1) {
            setBackgroundResource(background);
        }
    }

    protected abstract int getBackgroundRes(GameRootBase item);

    /** At most maxLength characters, the cut marked with "..."; null becomes "". */
    protected String truncate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        return text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }
}
