/*
 * Builds one marquee entry for a GameItemSummary as a single line: the sender name cut by truncate
 * at 9, the send-out verb, an inline icon for the item type and the count as plain text. The
 * background is set directly to a fixed marquee drawable.
 */
package com.duowan.kiwipad.channelpage;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.duowan.kiwipad.R;

import app.core.DensityUtil;
import app.core.GameProtocol.GameItemSummary;
import app.core.GameProtocol.GameRootBase;
import app.core.PropCache;

class MarqueeItem extends BaseItem {
    public static final int TEXT_SIZE = 12;

    public MarqueeItem(Context context, GameRootBase item) {
        super(context, item);
        // The cast throws ClassCastException for any other GameRootBase subtype; a null item skips
        // binding.
        GameItemSummary model = (GameItemSummary) item;
        if (model != null) {
            bindMarquee(context, model);
        }
    }

    private void bindMarquee(Context context, GameItemSummary model) {
        setTextSize(TEXT_SIZE);
        //getting anchor nick_name
        String yy_nick_name = model.icon;
        yy_nick_name = truncate(yy_nick_name, 9);
        SpannableStringBuilder builder = new SpannableStringBuilder(yy_nick_name);

        //getting the props icon and name
        String sub_string = new StringBuilder().append(" ")
                .append(getResources().getString(R.string.send_out)).append(" ").toString();

        // DensityUtil.dip2px with 18 supplies both the width and the height of the icon span, so
        // the icon stays square.
        int dimen = DensityUtil.dip2px(getContext(), 18);
        SpannableString props_icon = PropCache.createPropSpan(model.itemType, 1, true, dimen, dimen);

        builder.append(sub_string);
        builder.append(props_icon);
        builder.append(" " + String.valueOf(model.count));

        setText(builder);

        // The background is set here directly, while getBackgroundRes below returns -1 for every
        // item.
        setBackgroundResource(R.drawable.background_marquee);
    }

    @Override
    protected int getBackgroundRes(GameRootBase item) {
        return -1;
    }
}
