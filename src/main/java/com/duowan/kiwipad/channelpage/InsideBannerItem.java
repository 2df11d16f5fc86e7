/*
 * Builds banner text, colors and background for GameItemSummary events of the types Meng, BaQi,
 * Kengdie, MoBai, DreamTicket and RefuelTicket. The constructor binds a sentence made of the
 * sender, a verb, the count span and a unit label, and the wording of that label changes for
 * MoBai, Meng and RefuelTicket. The three overrides cast the item to GameItemSummary and switch on
 * its type with no default branch. Any other type therefore keeps opaque white colors and a
 * background of -1.
 */
package com.duowan.kiwipad.channelpage;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.duowan.biz.yyprotocol.game.GameEnumConstant.GameItemType;
import com.duowan.kiwipad.R;

import app.core.GameProtocol.GameItemSummary;
import app.core.GameProtocol.GameRootBase;
import app.core.PropCache;
import app.core.PropCache.PropInfo;

class InsideBannerItem extends BaseBannerItem {

    public InsideBannerItem(Context context, GameItemSummary item) {
        super(context, item);
        // A null item skips binding and leaves only what the base constructor set up.
        if (item != null) {
            bindMessage(context, item);
        }
    }

    private void bindMessage(Context context, GameItemSummary model) {
        //getting anchor nick_name
        String name = truncate(model.icon, 6);
        SpannableString icon_text = buildTextSpan(name, model);

        // MoBai uses its own verb string; every other type uses the generic send-out verb.
        int send_out_res = GameItemType.MoBai == model.itemType ? R.string.mobai_anchor : R.string.send_out;
        String send_out = getResources().getString(send_out_res);
        send_out = " " + send_out + " ";
        // RefuelTicket takes the second unit string; for MoBai the unit is replaced again below.
        String sub_string = getResources().getString(GameItemType.RefuelTicket == model.itemType ? R.string.props_units_2 : R.string.props_units);
        PropInfo props_info = PropCache.findItem(model.itemType);
        String props_name = props_info != null ? props_info.name : "";

        String color_label = getResources().getString(R.string.tone_1);
        // MoBai rewrites the whole suffix, with the times unit, the second tone label and no prop
        // name, so the name looked up above is dropped. Meng keeps its unit and name and swaps
        // only the tone label.
        if (GameItemType.MoBai == model.itemType) {
            sub_string = getResources().getString(R.string.mobai_times);
            color_label = getResources().getString(R.string.tong_2);
            props_name = "";
        } else if (GameItemType.Meng == model.itemType) {
            color_label = getResources().getString(R.string.tong_2);
        }

        // The verb and the suffix go in as plain strings with no color span of their own; only the
        // name and number parts come as spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(icon_text);
        builder.append(send_out);
        builder.append(buildNumberSpan(model.count, model));
        builder.append(" " + sub_string + props_name + color_label);
        setText(builder);
    }

    @Override
    protected int getTextColor(GameRootBase item) {
        int text_color = Color.argb(255, 255, 255, 255);
        // The cast requires a GameItemSummary, and any other GameRootBase subtype throws
        // ClassCastException. A null itemType makes the switch throw NullPointerException.
        GameItemSummary model = (GameItemSummary) item;
        if (model != null) {
            switch (model.itemType) {
                case Meng:
                    text_color = Color.argb(255, 254, 222, 242);
                    break;
                case BaQi:
                    text_color = Color.argb(255, 255, 204, 153);
                    break;
                case Kengdie:
                    text_color = Color.argb(255, 180, 217, 255);
                    break;
                case MoBai:
                    text_color = Color.argb(255, 255, 255, 51);
                    break;
                case DreamTicket: //梦想卡
                    text_color = 0xFFFFED23;
                    break;
                case RefuelTicket:
                    text_color = 0xFFFFFBCA;
                    break;
            }
        }

        return text_color;
    }

    @Override
    protected int getNumberColor(GameRootBase item) {
        int stroke_color = Color.argb(255, 255, 255, 255);
        GameItemSummary model = (GameItemSummary) item;
        if (model != null) {
            switch (model.itemType) {
                case Meng:
                    stroke_color = Color.argb(255, 255, 255, 102);
                    break;
                case BaQi:
                    stroke_color = Color.argb(255, 255, 255, 0);
                    break;
                case Kengdie:
                    stroke_color = Color.argb(255, 255, 182, 78);
                    break;
                case MoBai:
                    stroke_color = Color.argb(255, 204, 62, 0);
                    break;
                case DreamTicket: //梦想卡
                // DreamTicket falls through and shares RefuelTicket's number color.
                case RefuelTicket:
                    stroke_color = 0xFFFFD614;
                    break;
            }
        }

        return stroke_color;
    }

    @Override
    protected int getBackgroundRes(GameRootBase item) {
        int id = -1;
        // Only the listed types change id, so any other type returns -1.
        GameItemSummary model = (GameItemSummary) item;
        if (model != null) {
            switch (model.itemType) {
                case Meng:
                    id = R.drawable.background_banner_meng;
                    break;
                case BaQi:
                    id = R.drawable.background_banner_baqi;
                    break;
                case Kengdie:
                    id = R.drawable.background_banner_kengdie;
                    break;
                case MoBai:
                    id = R.drawable.background_banner_mobai;
                    break;
                case DreamTicket: //梦想卡
                    id = R.drawable.background_banner_dream_ticket_100;
                    break;
                case RefuelTicket:
                    id = R.drawable.background_banner_refuel_ticket;
                    break;
            }
        }

        return id;
    }
}
