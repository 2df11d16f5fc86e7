package com.duowan.kiwipad.channelpage;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import app.core.GameProtocol.GameRootBase;

/**
 * A gift banner: names in the item's text colour, the amount larger and bold in its number
 * colour, both picked by the subclass for the item.
 */
abstract class BaseBannerItem extends BaseItem {

    public static final int TEXT_SIZE = 14;

    public BaseBannerItem(Context context, GameRootBase item) {
        super(context, item);
        setTextSize(TEXT_SIZE);
    }

    protected abstract int getTextColor(GameRootBase item);

    protected abstract int getNumberColor(GameRootBase item);

    protected SpannableString buildTextSpan(String text, GameRootBase item) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ForegroundColorSpan(getTextColor(item)), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    protected SpannableString buildNumberSpan(int number, GameRootBase item) {
        SpannableString span = new SpannableString(String.valueOf(number));
        span.setSpan(new ForegroundColorSpan(getNumberColor(item)), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(1.3f), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}
