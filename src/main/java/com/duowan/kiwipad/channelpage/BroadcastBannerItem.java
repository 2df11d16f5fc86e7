/*
 * Builds the text, colors and background of a banner for gift events of two shapes: a
 * GameItemRecord, where one user sends items to another, and a GameItemSummary, where a user sends
 * items out. The constructor hands the item to the base class, then picks bindSendToMessage or
 * bindSendOutMessage by runtime type, and each sets the assembled spannable text. The overridden
 * getTextColor, getNumberColor and getBackgroundRes dispatch the same way to a record variant and
 * a summary variant. Each variant starts from opaque white or -1 and changes it only for the item
 * types and amount ranges it lists. getColorByType supplies one color for the connecting words and
 * the trailing props label, so both spans match.
 */
package com.duowan.kiwipad.channelpage;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.duowan.biz.yyprotocol.game.GameEnumConstant.GameItemType;
import com.duowan.kiwipad.R;

import app.core.GameProtocol.GameItemRecord;
import app.core.GameProtocol.GameItemSummary;
import app.core.GameProtocol.GameRootBase;
import app.core.PropCache;
import app.core.PropCache.PropInfo;

class BroadcastBannerItem extends BaseBannerItem {

    /**
     * An item that is neither a record nor a summary gets no text bound here, only what the base
     * constructor sets up.
     */
    public BroadcastBannerItem(Context context, GameRootBase item) {
        super(context, item);
        if (item instanceof GameItemRecord) {
            GameItemRecord model = (GameItemRecord) item;
            if (model != null) {
                bindSendToMessage(context, model);
            }
        } else if (item instanceof GameItemSummary) {
            GameItemSummary model = (GameItemSummary) item;
            if (model != null) {
                bindSendOutMessage(context, model);
            }
        }
    }

    private void bindSendToMessage(Context context, GameItemRecord model) {
        // The sender comes from model.name and the receiver from model.description, each passed
        // through truncate with limit 4.
        String sender = truncate(model.name, 4);
        SpannableString sender_text = buildTextSpan(sender, model);
        // The connecting phrase is a space, the "at" string, the price, the "send to" string and a
        // trailing space, and it gets one color span over its whole length.
        String sub_string = new StringBuilder().append(" ").append(getResources().getString(R.string.at))
                .append(" ").append(String.valueOf(model.price)).append(" ")
                .append(getResources().getString(R.string.send_to))
                .append(" ").toString();
        SpannableString at_text = new SpannableString(sub_string);
        // The same color is reused for the props label below, so the words around the receiver and
        // the amount share one color for a given type and amount.
        int color = getColorByType(model.itemType, model.amount);
        // SPAN_INCLUSIVE_EXCLUSIVE colors text inserted at the span start but not text appended
        // after its end, so later appends to the builder stay uncolored unless they carry their
        // own spans.
        at_text.setSpan(new ForegroundColorSpan(color), 0,
                at_text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        String receiver = truncate(model.description, 4);
        SpannableString receiver_text = buildTextSpan(receiver, model);

        sub_string = getResources().getString(R.string.props_units);
        PropInfo props_info = PropCache.findItem(model.itemType);
        // findItem can return null for a type with no cached entry; the name is then empty and the
        // rest of the label still renders.
        String props_name = props_info != null ? props_info.name : "";
        String color_label = getResources().getString(R.string.tone_1);
        // Only Digger gets a non-empty best label; for every other type this adds nothing to the
        // label.
        String best_label = getBestLabel(model.itemType);
        SpannableString props_text = new SpannableString(" " + sub_string + props_name + color_label + best_label);
        props_text.setSpan(new ForegroundColorSpan(color), 0, props_text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The final order is sender, colored phrase, receiver, a space, the amount span, then the
        // colored label, e.g. sender + " at 10 send to " + receiver + " " + amount + " " + units +
        // name + tone.
        SpannableStringBuilder builder = new SpannableStringBuilder(sender_text);
        builder.append(at_text);
        builder.append(receiver_text);
        builder.append(" ");
        builder.append(buildNumberSpan(model.amount, model));
        builder.append(props_text);
        setText(builder);
    }

    private void bindSendOutMessage(Context context, GameItemSummary model) {
        //getting anchor nick_name
        String name;
        // The send-out variant has no receiver or price; the sender comes from model.icon with
        // truncate limit 6 and the amount from model.count.
        name = truncate(model.icon, 6);
        SpannableString sender_text = buildTextSpan(name, model);

        String send_out = getResources().getString(R.string.send_out);
        SpannableString send_out_text = new SpannableString(" " + send_out + " ");
        int color = getColorByType(model.itemType, model.count);
        send_out_text.setSpan(new ForegroundColorSpan(color), 0,
                send_out_text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        String sub_string = getResources().getString(R.string.props_units);
        PropInfo props_info = PropCache.findItem(model.itemType);
        String props_name = props_info != null ? props_info.name : "";
        String color_label = getResources().getString(R.string.tone_1);
        String best_label = getBestLabel(model.itemType);
        SpannableString propsText = new SpannableString(" " + sub_string + props_name + color_label + best_label);
        propsText.setSpan(new ForegroundColorSpan(color), 0,
                propsText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder(sender_text);
        builder.append(send_out_text);
        builder.append(buildNumberSpan(model.count, model));
        builder.append(propsText);
        setText(builder);
    }

    /**
     * Record items get getFlyTextColor and summary items get getSendOutTextColor; any other item
     * keeps opaque white.
     */
    @Override
    protected int getTextColor(GameRootBase item) {
        int color = Color.argb(255, 255, 255, 255);
        if (item instanceof GameItemRecord) {
            GameItemRecord model = (GameItemRecord) item;
            if (model != null) {
                color = getFlyTextColor(model);
            }
        } else if (item instanceof GameItemSummary) {
            GameItemSummary model = (GameItemSummary) item;
            if (model != null) {
                color = getSendOutTextColor(model);
            }
        }
        return color;
    }

    /**
     * SmallApple changes color only at 520 or more; from 233 to 519 it sets white explicitly and
     * below 233 it keeps the white default, so amount 600 gives (3,112,168) and amount 100 gives
     * white. Types not listed, such as SixSixSix, stay white.
     */
    private int getFlyTextColor(GameItemRecord model) {
        int color = Color.argb(255, 255, 255, 255);
        if (model == null) {
            return color;
        }
        if (GameItemType.EnergyStick == model.itemType) {//能量饮料
            color = Color.argb(255, 255, 175, 96);
        } else if (GameItemType.BlueBottle == model.itemType) {//蓝色妖姬
            color = Color.argb(255, 233, 165, 107);
        } else if (GameItemType.SmallApple == model.itemType) {//小苹果
            if (233 <= model.amount && 519 >= model.amount) {
                color = Color.argb(255, 255, 255, 255);
            } else if (520 <= model.amount) {
                color = Color.argb(255, 3, 112, 168);
            }
        } else if (GameItemType.Digger == model.itemType) {//掘金
            color = 0xFFF14826;
        } else if (GameItemType.DreamTicket == model.itemType) { //梦想卡
            color = 0xFFFFED23;
        }

        return color;
    }

    /**
     * For summary items only Digger differs from the white default.
     */
    private int getSendOutTextColor(GameItemSummary model) {
        int color = Color.argb(255, 255, 255, 255);
        if (model == null) {
            return color;
        }
        if (GameItemType.Digger == model.itemType) { //掘金
            color = 0xFFF14826;
        }

        return color;
    }

    /**
     * Uses the same dispatch as getTextColor, but for the number color.
     */
    @Override
    protected int getNumberColor(GameRootBase item) {
        int color = Color.argb(255, 255, 255, 255);
        if (item instanceof GameItemRecord) {
            GameItemRecord model = (GameItemRecord) item;
            if (model != null) {
                color = getFlyStrokeColor(model);
            }
        } else if (item instanceof GameItemSummary) {
            GameItemSummary model = (GameItemSummary) item;
            if (model != null) {
                color = getSendOutStrokeColor(model);
            }
        }
        return color;
    }

    /**
     * This mirrors getFlyTextColor except that EnergyStick and BlueBottle are not listed and stay
     * white; it has no null check because getNumberColor passes only a non-null model.
     */
    private int getFlyStrokeColor(GameItemRecord model) {
        int color = Color.argb(255, 255, 255, 255);
        if (GameItemType.SmallApple == model.itemType) {//小苹果
            if (233 <= model.amount && 519 >= model.amount) {
                color = Color.argb(255, 255, 255, 255);
            } else if (520 <= model.amount) {
                color = Color.argb(255, 3, 112, 168);
            }
        } else if (GameItemType.Digger == model.itemType) {//掘金
            color = 0xFFF14826;
        } else if (GameItemType.DreamTicket == model.itemType) { //梦想卡
            color = 0xFFFFED23;
        }
        return color;
    }

    private int getSendOutStrokeColor(GameItemSummary model) {
        int color = Color.argb(255, 255, 255, 255);
        if (GameItemType.Digger == model.itemType) { //掘金
            color = 0xFFF14826;
        }

        return color;
    }

    /**
     * Returns -1 when the item is neither a record nor a summary, or when no drawable matches its
     * type and amount.
     */
    @Override
    protected int getBackgroundRes(GameRootBase item) {
        int id = -1;
        if (item instanceof GameItemRecord) {
            GameItemRecord model = (GameItemRecord) item;
            if (model != null) {
                id = getFlyBackgroundResource(model);
            }
        } else if (item instanceof GameItemSummary) {
            GameItemSummary model = (GameItemSummary) item;
            if (model != null) {
                id = getSendOutBackgroundResource(model);
            }
        }

        return id;
    }

    /**
     * Thresholds differ per type: EnergyStick and BlueBottle switch to the 1314 drawable at 1314
     * and use the 520 drawable for any smaller amount, even 1; SmallApple below 233 and
     * DreamTicket below 2333 keep -1. For DreamTicket amount 6666 the first test fails (6666 >
     * 6666 is false), so the 6666 drawable is picked.
     */
    private int getFlyBackgroundResource(GameItemRecord model) {
        int id = -1;
        if (model == null) {
            return id;
        }
        if (GameItemType.EnergyStick == model.itemType) {//能量饮料
            id = 1314 <= model.amount ? R.drawable.background_banner_energystick_1314 : R.drawable.background_banner_energystick_520;
        } else if (GameItemType.BlueBottle == model.itemType) {//蓝色妖姬
            id = 1314 <= model.amount ? R.drawable.background_banner_bluebottle_1314 : R.drawable.background_banner_bluebottle_520;
        } else if (GameItemType.SmallApple == model.itemType) {//小苹果
            if (233 <= model.amount && 519 >= model.amount) {
                id = R.drawable.background_banner_xiaopingguo_233;
            } else if (520 <= model.amount) {
                id = R.drawable.background_banner_xiaopingguo_520;
            }
        } else if (GameItemType.SixSixSix == model.itemType) {//666
            id = R.drawable.background_banner_sixsixsix_4666;
        } else if (GameItemType.Digger == model.itemType) {//掘金
            id = R.drawable.background_banner_digger_25;
        } else if (GameItemType.DreamTicket == model.itemType) { //梦想卡
            if (2333 <= model.amount && 6666 > model.amount) {
                id = R.drawable.background_banner_dream_ticket_2333;
            } else if (6666 <= model.amount) {
                id = R.drawable.background_banner_dream_ticket_6666;
            }
        }
        return id;
    }

    /**
     * Summary items use different drawables from records for the same SixSixSix and Digger types,
     * and the count plays no part.
     */
    private int getSendOutBackgroundResource(GameItemSummary model) {
        int id = -1;
        if (model == null) {
            return id;
        }
        if (GameItemType.SixSixSix == model.itemType) {//666
            id = R.drawable.background_banner_sixsixsix_266;
        } else if (GameItemType.Digger == model.itemType) {//掘金
            id = R.drawable.background_banner_digger_24;
        }

        return id;
    }

    /**
     * type must be non-null, because a switch on a null enum throws NullPointerException. Each
     * SmallApple range breaks inside its own if, so amount 100 ends up with 0xFFFFF208 while 300
     * gives (255,227,41).
     */
    private int getColorByType(GameItemType type, int amount) {
        int color;
        switch (type) {
            case EnergyStick: //能量饮料
                color = Color.argb(255, 255, 153, 153);
                break;
            case BlueBottle: //蓝色妖姬
                color = Color.argb(255, 51, 204, 255);
                break;
            case SmallApple: //小苹果
                if (233 <= amount && 519 >= amount) {
                    color = Color.argb(255, 255, 227, 41);
                    break;
                } else if (520 <= amount) {
                    color = Color.argb(255, 217, 0, 0);
                    break;
                }
                // amounts below 233 fall through to the 666 color
            case SixSixSix: //666
                color = 0xFFFFF208;
                break;
            case Digger: //掘金
                color = 0xFF4B300D;
                break;
            case DreamTicket: //梦想卡
                color = 0xFFFFFFFF;
                break;
            default:
                color = Color.argb(255, 255, 255, 255);
                break;
        }

        return color;
    }

    /**
     * @param type
     *         道具类型
     * @return 返回掘金类道具最佳标签，目前掘金道具有最佳标签，其他没有
     */
    private String getBestLabel(GameItemType type) {
        return GameItemType.Digger == type ? getResources().getString(R.string.digger_best) : "";
    }

}
