/*
 * Maps the props configuration XML and a text message payload onto plain Java classes using
 * app.core annotations. Group annotations carry the element name for each class, field annotations
 * carry the key for each value, and option or section annotations link the nested classes. The V4
 * layout keeps the free, get and paid item lists inside one configData element. V5 uses a separate
 * configData class for free items and another for paid items, each holding one required list.
 * Member classes of an interface are implicitly public and static, so callers can create them
 * without any XmlDef instance.
 */
package com.duowan.sdk.def;

import java.util.List;

import app.core.ConfigField;
import app.core.ConfigGroup;
import app.core.ConfigOption;
import app.core.ConfigSection;

public interface XmlDef {

    @ConfigGroup(value = "configData")
    class ConfigDataV4 {
        /**
         * Each list's element class comes from the option's type, since FreeItemV4, GetItemV4 and
         * PaidItemV4 all share the group name item.
         */
        @ConfigOption(value = "free", type = FreeItemV4.class)
        public List<FreeItemV4> free;
        @ConfigOption(value = "get", type = GetItemV4.class)
        public List<GetItemV4> get;
        @ConfigOption(value = "paid", type = PaidItemV4.class)
        public List<PaidItemV4> paid;
    }

    @ConfigGroup(value = "item")
    class GetItemV4 {
        @ConfigField(value = "GET_PROPS_DESCRIPTION")
        public String desc;
        @ConfigField(value = "GET_PROPS_ICON")
        public String icon;
        /**
         * Numeric values use boxed Integer, so a value that is never filled in stays null rather
         * than 0.
         */
        @ConfigField(value = "GET_PROPS_TYPE")
        public Integer type;
        @ConfigField(value = "GET_PROPS_NUM")
        public Integer num;
        @ConfigField(value = "GAME_CODE")
        public String gameCode;
        @ConfigField(value = "GET_PROPS_TOGET_URL")
        public String togetUrl;
        @ConfigField(value = "JUMP_FROM")
        public String jumpFrom;
    }

    /**
     * Unlike PaidItemV5, this class also carries the second gif path, the second icon path and
     * class2.
     */
    @ConfigGroup(value = "item")
    class PaidItemV4 {
        @ConfigField(value = "DWB_PROPS_PRICE")
        public Integer price;
        @ConfigField(value = "PAID_PROPS_NAME")
        public String name;
        @ConfigField(value = "PAID_PROPS_GIF_PATH")
        public String gifPath;
        @ConfigField(value = "PAID_PROPS_GIF_PATH2")
        public String gifPath2;
        @ConfigField(value = "PAID_PROPS_ICON_PATH")
        public String iconPath;
        @ConfigField(value = "PAID_PROPS_ICON_PATH2")
        public String iconPath2;
        @ConfigField(value = "PAID_PROPS_DESCRIPTION")
        public String desc;
        @ConfigField(value = "PAID_PROPS_TYPE")
        public Integer type;
        @ConfigField(value = "PAID_PROPS_CLASS2")
        public Integer class2;
        @ConfigField(value = "PAID_PROPS_GRADE")
        public Integer grade;
    }

    /**
     * Compared with FreeItemV5, this class adds the second image field and the second icon field.
     */
    @ConfigGroup(value = "item")
    class FreeItemV4 {
        @ConfigField(value = "FREE_PROPS_GRADE")
        public Integer grade;
        @ConfigField(value = "FREE_PROPS_NUM")
        public Integer num;
        @ConfigField(value = "FREE_PROPS_NAME")
        public String name;
        @ConfigField(value = "FREE_PROPS_TYPE")
        public Integer type;
        @ConfigField(value = "FREE_PROPS_DESCRIPTION")
        public String desc;
        @ConfigField(value = "FREE_PROPS_IMAGE")
        public String image;
        @ConfigField(value = "FREE_PROPS_IMAGE2")
        public String image2;
        @ConfigField(value = "FREE_PROPS_ICON")
        public String icon;
        @ConfigField(value = "FREE_PROPS_ICON2")
        public String icon2;
    }

    @ConfigGroup(value = "configData")
    class FreeConfigDataV5 {
        /**
         * Only required and the element type are given, with no value; this list is the sole child
         * option of the group.
         */
        @ConfigOption(required = true, type = FreeItemV5.class)
        public List<FreeItemV5> list;
    }

    @ConfigGroup(value = "item")
    class FreeItemV5 {
        @ConfigField(value = "FREE_PROPS_GRADE")
        public Integer grade;
        @ConfigField(value = "FREE_PROPS_NUM")
        public Integer num;
        @ConfigField(value = "FREE_PROPS_NAME")
        public String name;
        @ConfigField(value = "FREE_PROPS_TYPE")
        public Integer type;
        @ConfigField(value = "FREE_PROPS_DESCRIPTION")
        public String desc;
        @ConfigField(value = "FREE_PROPS_IMAGE")
        public String image;
        @ConfigField(value = "FREE_PROPS_ICON")
        public String icon;
    }

    @ConfigGroup(value = "configData")
    class PaidConfigDataV5 {
        @ConfigOption(required = true, type = PaidItemV5.class)
        public List<PaidItemV5> list;
    }

    @ConfigGroup(value = "item")
    class PaidItemV5 {
        @ConfigField(value = "DWB_PROPS_PRICE")
        public Integer price;
        @ConfigField(value = "PAID_PROPS_NAME")
        public String name;
        @ConfigField(value = "PAID_PROPS_GIF_PATH")
        public String gifPath;
        @ConfigField(value = "PAID_PROPS_ICON_PATH")
        public String iconPath;
        @ConfigField(value = "PAID_PROPS_DESCRIPTION")
        public String desc;
        @ConfigField(value = "PAID_PROPS_TYPE")
        public Integer type;
        @ConfigField(value = "PAID_PROPS_GRADE")
        public Integer grade;
    }

    /**
     * The msg group holds a nested txt section whose only field is the data string.
     */
    @ConfigGroup(value = "msg")
    class PubTextExMsg {
        @ConfigSection(value = "txt")
        public PubTextExTxt txt;
    }

    @ConfigGroup(value = "txt")
    class PubTextExTxt {
        /**
         * The message text arrives as a single string and is not parsed further here.
         */
        @ConfigField(value = "data")
        public String data;
    }
}
