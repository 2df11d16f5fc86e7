/*
 * Maps symbolic names to fixed int identifiers, with one static nested class per kind of resource,
 * so callers write Resources2.Layout.capture or Resources2.String.app_name instead of a bare
 * number. The only code that runs here is the class initializer of Styleable, which builds its two
 * int arrays. Every other member is a static final int set from a literal, which makes it a
 * compile-time constant that the Java compiler copies into each class reading it. A changed value
 * therefore reaches a caller only after that caller is recompiled. Attr and Styleable are linked:
 * each Styleable array lists Attr values, and each Styleable int is a position in one of those
 * arrays.
 */
package app.core;

/**
 * Resource identifiers, grouped by resource type.
 */
public final class Resources2
{

    /**
     * Fourteen entries whose values run from 2130968587 (slide_in_from_bottom) to 2130968600 (the
     * last entry). Declaring them alphabetically happens to keep the values rising by one per
     * line, so the next free number after this block is 2130968601. Because each field is a
     * constant expression, it can serve as a case label in a switch over an int. The compiler does
     * not check that a value is distinct from the others, so a repeated number would compile
     * without complaint.
     */
    public static final class Anim {
        public static final int slide_in_from_bottom = 2130968587;
        public static final int slide_in_from_top = 2130968588;
        public static final int slide_out_to_bottom = 2130968589;
        public static final int slide_out_to_top = 2130968590;
        public static final int umeng_fb_slide_in_from_left = 2130968591;
        public static final int umeng_fb_slide_in_from_right = 2130968592;
        public static final int umeng_fb_slide_out_from_left = 2130968593;
        public static final int umeng_fb_slide_out_from_right = 2130968594;
        public static final int umeng_socialize_fade_in = 2130968595;
        public static final int umeng_socialize_fade_out = 2130968596;
        public static final int umeng_socialize_shareboard_animation_in = 2130968597;
        public static final int umeng_socialize_shareboard_animation_out = 2130968598;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968599;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968600;
    }

    /**
     * Three entries at 2131230720 to 2131230722. They are declared alphabetically by name, not in
     * value order, so reading the block top to bottom does not give rising numbers.
     */
    public static final class Array {
        /**
         * country_codes holds 2131230720, the lowest value in this group.
         */
        public static final int country_codes = 2131230720;
        /**
         * preferences_front_light_options is declared before preferences_front_light_values
         * because "options" sorts before "values", yet its value 2131230722 is one higher than the
         * values entry's 2131230721. Code that pairs the two by name is unaffected, but code that
         * assumes declaration order equals value order would pair them the wrong way round.
         */
        public static final int preferences_front_light_options = 2131230722;
        public static final int preferences_front_light_values = 2131230721;
    }

    /**
     * Twenty-one entries with values from 2130771968 to 2130771988. The nineteen ptr-prefixed
     * entries, 2130771968 to 2130771986, are exactly the elements of Styleable.PullToRefresh, and
     * stubImage and type, 2130771987 and 2130771988, are exactly the elements of
     * Styleable.AsyncImageView. Changing any value here therefore also requires changing the
     * matching array element; otherwise the Styleable index constants would point at a number no
     * Attr field holds.
     */
    public static final class Attr {
        /**
         * ptrAdapterViewBackground is 2130771984, which is 2130771968 + 16;
         * Styleable.PullToRefresh_ptrAdapterViewBackground is 16, and PullToRefresh[16] is this
         * same number.
         */
        public static final int ptrAdapterViewBackground = 2130771984;
        /**
         * ptrAnimationStyle is 2130771980 = 2130771968 + 12, matching
         * Styleable.PullToRefresh_ptrAnimationStyle = 12 and PullToRefresh[12].
         */
        public static final int ptrAnimationStyle = 2130771980;
        public static final int ptrDrawable = 2130771974;
        /**
         * ptrDrawableBottom is 2130771986, the largest ptr value and therefore PullToRefresh[18],
         * the last element of that array.
         */
        public static final int ptrDrawableBottom = 2130771986;
        public static final int ptrDrawableEnd = 2130771976;
        public static final int ptrDrawableStart = 2130771975;
        public static final int ptrDrawableTop = 2130771985;
        public static final int ptrHeaderBackground = 2130771969;
        public static final int ptrHeaderSubTextColor = 2130771971;
        public static final int ptrHeaderTextAppearance = 2130771978;
        public static final int ptrHeaderTextColor = 2130771970;
        public static final int ptrListViewExtrasEnabled = 2130771982;
        /**
         * ptrMode is 2130771972, so its position in PullToRefresh is 2130771972 - 2130771968 = 4,
         * the value of Styleable.PullToRefresh_ptrMode.
         */
        public static final int ptrMode = 2130771972;
        public static final int ptrOverScroll = 2130771977;
        /**
         * ptrRefreshableViewBackground holds 2130771968, the smallest Attr value. It is
         * PullToRefresh[0], and every other PullToRefresh index equals its Attr value minus this
         * one.
         */
        public static final int ptrRefreshableViewBackground = 2130771968;
        public static final int ptrRotateDrawableWhilePulling = 2130771983;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
        public static final int ptrShowIndicator = 2130771973;
        public static final int ptrSubHeaderTextAppearance = 2130771979;
        /**
         * stubImage, 2130771987, is AsyncImageView[0], matching Styleable.AsyncImageView_stubImage
         * = 0.
         */
        public static final int stubImage = 2130771987;
        /**
         * type, 2130771988, is AsyncImageView[1], matching Styleable.AsyncImageView_type = 1. It
         * is the highest value in this group.
         */
        public static final int type = 2130771988;
    }

    /**
     * Fifty-nine colour identifiers whose values span 2131296256 (contents_text) to 2131296314
     * (umeng_fb_color_btn_normal). Entries with similar meanings but different spellings are
     * unrelated numbers: TextColorBlack is 2131296281 while text_black is 2131296304. A caller
     * must use the exact field it means.
     */
    public static final class Color2 {
        /**
         * TextColorBlack, TextColorWhite and TextColorGray hold 2131296281, 2131296282 and
         * 2131296283. Alphabetical declaration puts Gray (…283) before White (…282), so the three
         * appear out of value order.
         */
        public static final int TextColorBlack = 2131296281;
        public static final int TextColorGray = 2131296283;
        public static final int TextColorWhite = 2131296282;
        public static final int ToastBgColor = 2131296284;
        public static final int actionbar_blue = 2131296311;
        public static final int bgColor = 2131296289;
        public static final int btnColor = 2131296285;
        /**
         * contents_text holds 2131296256, the lowest value in this group. encode_view and
         * possible_result_points follow at …257 and …258.
         */
        public static final int contents_text = 2131296256;
        public static final int dialog_blue = 2131296310;
        public static final int dialog_tiltle_blue = 2131296295;
        public static final int downLoadBackFocus = 2131296293;
        public static final int downLoadBackNomal = 2131296292;
        public static final int downLoadBackPressed = 2131296294;
        public static final int downLoadTextNomal = 2131296290;
        public static final int downLoadTextPressed = 2131296291;
        public static final int encode_view = 2131296257;
        public static final int login_fail = 2131296259;
        public static final int possible_result_points = 2131296258;
        public static final int preview_black = 2131296303;
        public static final int result_minor_text = 2131296260;
        public static final int result_points = 2131296261;
        public static final int result_text = 2131296262;
        public static final int result_view = 2131296263;
        public static final int secondbtntextColor = 2131296287;
        public static final int status_text = 2131296264;
        public static final int textColorforCheckBox = 2131296288;
        public static final int textColorforItemTitle = 2131296286;
        public static final int text_black = 2131296304;
        public static final int text_black_for_name = 2131296305;
        public static final int text_blue = 2131296309;
        public static final int text_green = 2131296312;
        public static final int text_light_black = 2131296306;
        public static final int text_light_white = 2131296301;
        public static final int text_lighter_black = 2131296307;
        public static final int text_lighter_white = 2131296302;
        public static final int text_red = 2131296308;
        public static final int text_white = 2131296300;
        public static final int transparent = 2131296265;
        public static final int transparent_black = 2131296296;
        public static final int transparent_half = 2131296297;
        /**
         * umeng_fb_color_btn_normal is 2131296314, the highest colour value, one above
         * umeng_fb_color_btn_pressed at 2131296313. Here the pressed entry has the lower number.
         */
        public static final int umeng_fb_color_btn_normal = 2131296314;
        public static final int umeng_fb_color_btn_pressed = 2131296313;
        public static final int umeng_socialize_color_group = 2131296269;
        public static final int umeng_socialize_comments_bg = 2131296268;
        public static final int umeng_socialize_divider = 2131296272;
        public static final int umeng_socialize_edit_bg = 2131296279;
        public static final int umeng_socialize_grid_divider_line = 2131296280;
        public static final int umeng_socialize_list_item_bgcolor = 2131296271;
        public static final int umeng_socialize_list_item_textcolor = 2131296270;
        public static final int umeng_socialize_text_friends_list = 2131296275;
        public static final int umeng_socialize_text_share_content = 2131296276;
        public static final int umeng_socialize_text_time = 2131296273;
        public static final int umeng_socialize_text_title = 2131296274;
        public static final int umeng_socialize_text_ucenter = 2131296278;
        public static final int umeng_socialize_ucenter_bg = 2131296277;
        public static final int videoshow_transparent = 2131296299;
        public static final int viewfinder_laser = 2131296266;
        public static final int viewfinder_mask = 2131296267;
        public static final int white = 2131296298;
    }

    /**
     * Dimension identifiers in four value bands: the named dimensions from 2131361792 to
     * 2131361804, then ndp_0 to ndp_1280 from 2131361805 to 2131363085, then ssp_12 to ssp_32 from
     * 2131363086 to 2131363106, and ssp_min at 2131363107. Within the ndp_ and ssp_ bands the
     * value is the base plus the number in the name, so an entry can be found by arithmetic even
     * though the lines are sorted as text.
     */
    public static final class Dimen {
        /**
         * alphabet_size is 2131361799. The named dimensions before the ndp_ block use the values
         * 2131361792 to 2131361804, but they are spread over this block and the end of the class
         * because names sort alphabetically: standard_padding (…792) and the two pad_window
         * entries (…800, …801) appear after the ssp_ entries.
         */
        public static final int alphabet_size = 2131361799;
        public static final int half_padding = 2131361793;
        public static final int header_footer_left_right_padding = 2131361797;
        public static final int header_footer_top_bottom_padding = 2131361798;
        /**
         * header_refresh_text_size (2131361803) and header_refresh_time_text_size (2131361802) are
         * declared in text order, which places the larger value first.
         */
        public static final int header_refresh_text_size = 2131361803;
        public static final int header_refresh_time_text_size = 2131361802;
        public static final int header_text_margin_left = 2131361804;
        /**
         * The three indicator_ dimensions hold 2131361795, 2131361796 and 2131361794
         * (corner_radius, internal_padding, right_padding). right_padding has the lowest value
         * despite sorting last.
         */
        public static final int indicator_corner_radius = 2131361795;
        public static final int indicator_internal_padding = 2131361796;
        public static final int indicator_right_padding = 2131361794;
        /**
         * ndp_0 is the base of the ndp_ band: every ndp_N checked equals 2131361805 + N. For
         * example ndp_64 is 2131361869, ndp_500 is 2131362305 and ndp_999 is 2131362804.
         */
        public static final int ndp_0 = 2131361805;
        public static final int ndp_1 = 2131361806;
        /**
         * ndp_10 is 2131361815 = 2131361805 + 10. Its neighbours in the file are ndp_1 (…806)
         * above and ndp_100 (…905) below, which are 9 and 90 away in value.
         */
        public static final int ndp_10 = 2131361815;
        /**
         * ndp_100 is 2131361905, which is 100 above ndp_0. The ten lines after ndp_1000 to
         * ndp_1009 return to ndp_101 because "101" sorts after "1009" as text.
         */
        public static final int ndp_100 = 2131361905;
        /**
         * ndp_1000 is 2131362805 = 2131361805 + 1000. The four-digit names from here through
         * ndp_1280 are interleaved with three-digit names whenever their text sorts between them.
         */
        public static final int ndp_1000 = 2131362805;
        public static final int ndp_1001 = 2131362806;
        public static final int ndp_1002 = 2131362807;
        public static final int ndp_1003 = 2131362808;
        public static final int ndp_1004 = 2131362809;
        public static final int ndp_1005 = 2131362810;
        public static final int ndp_1006 = 2131362811;
        public static final int ndp_1007 = 2131362812;
        public static final int ndp_1008 = 2131362813;
        public static final int ndp_1009 = 2131362814;
        public static final int ndp_101 = 2131361906;
        public static final int ndp_1010 = 2131362815;
        public static final int ndp_1011 = 2131362816;
        public static final int ndp_1012 = 2131362817;
        public static final int ndp_1013 = 2131362818;
        public static final int ndp_1014 = 2131362819;
        public static final int ndp_1015 = 2131362820;
        public static final int ndp_1016 = 2131362821;
        public static final int ndp_1017 = 2131362822;
        public static final int ndp_1018 = 2131362823;
        public static final int ndp_1019 = 2131362824;
        /**
         * ndp_102 is 2131361907 and sits after ndp_1019 (…824). This is another example where
         * neighbouring lines differ by hundreds in value because the sort is by text.
         */
        public static final int ndp_102 = 2131361907;
        public static final int ndp_1020 = 2131362825;
        public static final int ndp_1021 = 2131362826;
        public static final int ndp_1022 = 2131362827;
        public static final int ndp_1023 = 2131362828;
        public static final int ndp_1024 = 2131362829;
        public static final int ndp_1025 = 2131362830;
        public static final int ndp_1026 = 2131362831;
        public static final int ndp_1027 = 2131362832;
        public static final int ndp_1028 = 2131362833;
        public static final int ndp_1029 = 2131362834;
        public static final int ndp_103 = 2131361908;
        public static final int ndp_1030 = 2131362835;
        public static final int ndp_1031 = 2131362836;
        public static final int ndp_1032 = 2131362837;
        public static final int ndp_1033 = 2131362838;
        public static final int ndp_1034 = 2131362839;
        public static final int ndp_1035 = 2131362840;
        public static final int ndp_1036 = 2131362841;
        public static final int ndp_1037 = 2131362842;
        public static final int ndp_1038 = 2131362843;
        public static final int ndp_1039 = 2131362844;
        public static final int ndp_104 = 2131361909;
        public static final int ndp_1040 = 2131362845;
        public static final int ndp_1041 = 2131362846;
        public static final int ndp_1042 = 2131362847;
        public static final int ndp_1043 = 2131362848;
        public static final int ndp_1044 = 2131362849;
        public static final int ndp_1045 = 2131362850;
        public static final int ndp_1046 = 2131362851;
        public static final int ndp_1047 = 2131362852;
        public static final int ndp_1048 = 2131362853;
        public static final int ndp_1049 = 2131362854;
        public static final int ndp_105 = 2131361910;
        public static final int ndp_1050 = 2131362855;
        public static final int ndp_1051 = 2131362856;
        public static final int ndp_1052 = 2131362857;
        public static final int ndp_1053 = 2131362858;
        public static final int ndp_1054 = 2131362859;
        public static final int ndp_1055 = 2131362860;
        public static final int ndp_1056 = 2131362861;
        public static final int ndp_1057 = 2131362862;
        public static final int ndp_1058 = 2131362863;
        public static final int ndp_1059 = 2131362864;
        public static final int ndp_106 = 2131361911;
        public static final int ndp_1060 = 2131362865;
        public static final int ndp_1061 = 2131362866;
        public static final int ndp_1062 = 2131362867;
        public static final int ndp_1063 = 2131362868;
        public static final int ndp_1064 = 2131362869;
        public static final int ndp_1065 = 2131362870;
        public static final int ndp_1066 = 2131362871;
        public static final int ndp_1067 = 2131362872;
        public static final int ndp_1068 = 2131362873;
        public static final int ndp_1069 = 2131362874;
        public static final int ndp_107 = 2131361912;
        public static final int ndp_1070 = 2131362875;
        public static final int ndp_1071 = 2131362876;
        public static final int ndp_1072 = 2131362877;
        public static final int ndp_1073 = 2131362878;
        public static final int ndp_1074 = 2131362879;
        public static final int ndp_1075 = 2131362880;
        public static final int ndp_1076 = 2131362881;
        public static final int ndp_1077 = 2131362882;
        public static final int ndp_1078 = 2131362883;
        public static final int ndp_1079 = 2131362884;
        public static final int ndp_108 = 2131361913;
        public static final int ndp_1080 = 2131362885;
        public static final int ndp_1081 = 2131362886;
        public static final int ndp_1082 = 2131362887;
        public static final int ndp_1083 = 2131362888;
        public static final int ndp_1084 = 2131362889;
        public static final int ndp_1085 = 2131362890;
        public static final int ndp_1086 = 2131362891;
        public static final int ndp_1087 = 2131362892;
        public static final int ndp_1088 = 2131362893;
        public static final int ndp_1089 = 2131362894;
        public static final int ndp_109 = 2131361914;
        public static final int ndp_1090 = 2131362895;
        public static final int ndp_1091 = 2131362896;
        public static final int ndp_1092 = 2131362897;
        public static final int ndp_1093 = 2131362898;
        public static final int ndp_1094 = 2131362899;
        public static final int ndp_1095 = 2131362900;
        public static final int ndp_1096 = 2131362901;
        public static final int ndp_1097 = 2131362902;
        public static final int ndp_1098 = 2131362903;
        public static final int ndp_1099 = 2131362904;
        /**
         * ndp_11 (2131361816) appears only after the whole ndp_10xx run has finished. The
         * two-digit names appear at the point where their text sorts, not beside ndp_10.
         */
        public static final int ndp_11 = 2131361816;
        public static final int ndp_110 = 2131361915;
        public static final int ndp_1100 = 2131362905;
        public static final int ndp_1101 = 2131362906;
        public static final int ndp_1102 = 2131362907;
        public static final int ndp_1103 = 2131362908;
        public static final int ndp_1104 = 2131362909;
        public static final int ndp_1105 = 2131362910;
        public static final int ndp_1106 = 2131362911;
        public static final int ndp_1107 = 2131362912;
        public static final int ndp_1108 = 2131362913;
        public static final int ndp_1109 = 2131362914;
        public static final int ndp_111 = 2131361916;
        public static final int ndp_1110 = 2131362915;
        public static final int ndp_1111 = 2131362916;
        public static final int ndp_1112 = 2131362917;
        public static final int ndp_1113 = 2131362918;
        public static final int ndp_1114 = 2131362919;
        public static final int ndp_1115 = 2131362920;
        public static final int ndp_1116 = 2131362921;
        public static final int ndp_1117 = 2131362922;
        public static final int ndp_1118 = 2131362923;
        public static final int ndp_1119 = 2131362924;
        public static final int ndp_112 = 2131361917;
        public static final int ndp_1120 = 2131362925;
        public static final int ndp_1121 = 2131362926;
        public static final int ndp_1122 = 2131362927;
        public static final int ndp_1123 = 2131362928;
        public static final int ndp_1124 = 2131362929;
        public static final int ndp_1125 = 2131362930;
        public static final int ndp_1126 = 2131362931;
        public static final int ndp_1127 = 2131362932;
        public static final int ndp_1128 = 2131362933;
        public static final int ndp_1129 = 2131362934;
        public static final int ndp_113 = 2131361918;
        public static final int ndp_1130 = 2131362935;
        public static final int ndp_1131 = 2131362936;
        public static final int ndp_1132 = 2131362937;
        public static final int ndp_1133 = 2131362938;
        public static final int ndp_1134 = 2131362939;
        public static final int ndp_1135 = 2131362940;
        public static final int ndp_1136 = 2131362941;
        public static final int ndp_1137 = 2131362942;
        public static final int ndp_1138 = 2131362943;
        public static final int ndp_1139 = 2131362944;
        public static final int ndp_114 = 2131361919;
        public static final int ndp_1140 = 2131362945;
        public static final int ndp_1141 = 2131362946;
        public static final int ndp_1142 = 2131362947;
        public static final int ndp_1143 = 2131362948;
        public static final int ndp_1144 = 2131362949;
        public static final int ndp_1145 = 2131362950;
        public static final int ndp_1146 = 2131362951;
        public static final int ndp_1147 = 2131362952;
        public static final int ndp_1148 = 2131362953;
        public static final int ndp_1149 = 2131362954;
        public static final int ndp_115 = 2131361920;
        public static final int ndp_1150 = 2131362955;
        public static final int ndp_1151 = 2131362956;
        public static final int ndp_1152 = 2131362957;
        public static final int ndp_1153 = 2131362958;
        public static final int ndp_1154 = 2131362959;
        public static final int ndp_1155 = 2131362960;
        public static final int ndp_1156 = 2131362961;
        public static final int ndp_1157 = 2131362962;
        public static final int ndp_1158 = 2131362963;
        public static final int ndp_1159 = 2131362964;
        public static final int ndp_116 = 2131361921;
        public static final int ndp_1160 = 2131362965;
        public static final int ndp_1161 = 2131362966;
        public static final int ndp_1162 = 2131362967;
        public static final int ndp_1163 = 2131362968;
        public static final int ndp_1164 = 2131362969;
        public static final int ndp_1165 = 2131362970;
        public static final int ndp_1166 = 2131362971;
        public static final int ndp_1167 = 2131362972;
        public static final int ndp_1168 = 2131362973;
        public static final int ndp_1169 = 2131362974;
        public static final int ndp_117 = 2131361922;
        public static final int ndp_1170 = 2131362975;
        public static final int ndp_1171 = 2131362976;
        public static final int ndp_1172 = 2131362977;
        public static final int ndp_1173 = 2131362978;
        public static final int ndp_1174 = 2131362979;
        public static final int ndp_1175 = 2131362980;
        public static final int ndp_1176 = 2131362981;
        public static final int ndp_1177 = 2131362982;
        public static final int ndp_1178 = 2131362983;
        public static final int ndp_1179 = 2131362984;
        public static final int ndp_118 = 2131361923;
        public static final int ndp_1180 = 2131362985;
        public static final int ndp_1181 = 2131362986;
        public static final int ndp_1182 = 2131362987;
        public static final int ndp_1183 = 2131362988;
        public static final int ndp_1184 = 2131362989;
        public static final int ndp_1185 = 2131362990;
        public static final int ndp_1186 = 2131362991;
        public static final int ndp_1187 = 2131362992;
        public static final int ndp_1188 = 2131362993;
        public static final int ndp_1189 = 2131362994;
        public static final int ndp_119 = 2131361924;
        public static final int ndp_1190 = 2131362995;
        public static final int ndp_1191 = 2131362996;
        public static final int ndp_1192 = 2131362997;
        public static final int ndp_1193 = 2131362998;
        public static final int ndp_1194 = 2131362999;
        public static final int ndp_1195 = 2131363000;
        public static final int ndp_1196 = 2131363001;
        public static final int ndp_1197 = 2131363002;
        public static final int ndp_1198 = 2131363003;
        public static final int ndp_1199 = 2131363004;
        /**
         * ndp_12 is 2131361817. It appears after ndp_1199 for the same text-sort reason.
         */
        public static final int ndp_12 = 2131361817;
        public static final int ndp_120 = 2131361925;
        public static final int ndp_1200 = 2131363005;
        public static final int ndp_1201 = 2131363006;
        public static final int ndp_1202 = 2131363007;
        public static final int ndp_1203 = 2131363008;
        public static final int ndp_1204 = 2131363009;
        public static final int ndp_1205 = 2131363010;
        public static final int ndp_1206 = 2131363011;
        public static final int ndp_1207 = 2131363012;
        public static final int ndp_1208 = 2131363013;
        public static final int ndp_1209 = 2131363014;
        public static final int ndp_121 = 2131361926;
        public static final int ndp_1210 = 2131363015;
        public static final int ndp_1211 = 2131363016;
        public static final int ndp_1212 = 2131363017;
        public static final int ndp_1213 = 2131363018;
        public static final int ndp_1214 = 2131363019;
        public static final int ndp_1215 = 2131363020;
        public static final int ndp_1216 = 2131363021;
        public static final int ndp_1217 = 2131363022;
        public static final int ndp_1218 = 2131363023;
        public static final int ndp_1219 = 2131363024;
        public static final int ndp_122 = 2131361927;
        public static final int ndp_1220 = 2131363025;
        public static final int ndp_1221 = 2131363026;
        public static final int ndp_1222 = 2131363027;
        public static final int ndp_1223 = 2131363028;
        public static final int ndp_1224 = 2131363029;
        public static final int ndp_1225 = 2131363030;
        public static final int ndp_1226 = 2131363031;
        public static final int ndp_1227 = 2131363032;
        public static final int ndp_1228 = 2131363033;
        public static final int ndp_1229 = 2131363034;
        public static final int ndp_123 = 2131361928;
        public static final int ndp_1230 = 2131363035;
        public static final int ndp_1231 = 2131363036;
        public static final int ndp_1232 = 2131363037;
        public static final int ndp_1233 = 2131363038;
        public static final int ndp_1234 = 2131363039;
        public static final int ndp_1235 = 2131363040;
        public static final int ndp_1236 = 2131363041;
        public static final int ndp_1237 = 2131363042;
        public static final int ndp_1238 = 2131363043;
        public static final int ndp_1239 = 2131363044;
        public static final int ndp_124 = 2131361929;
        public static final int ndp_1240 = 2131363045;
        public static final int ndp_1241 = 2131363046;
        public static final int ndp_1242 = 2131363047;
        public static final int ndp_1243 = 2131363048;
        public static final int ndp_1244 = 2131363049;
        public static final int ndp_1245 = 2131363050;
        public static final int ndp_1246 = 2131363051;
        public static final int ndp_1247 = 2131363052;
        public static final int ndp_1248 = 2131363053;
        public static final int ndp_1249 = 2131363054;
        public static final int ndp_125 = 2131361930;
        public static final int ndp_1250 = 2131363055;
        public static final int ndp_1251 = 2131363056;
        public static final int ndp_1252 = 2131363057;
        public static final int ndp_1253 = 2131363058;
        public static final int ndp_1254 = 2131363059;
        public static final int ndp_1255 = 2131363060;
        public static final int ndp_1256 = 2131363061;
        public static final int ndp_1257 = 2131363062;
        public static final int ndp_1258 = 2131363063;
        public static final int ndp_1259 = 2131363064;
        public static final int ndp_126 = 2131361931;
        public static final int ndp_1260 = 2131363065;
        public static final int ndp_1261 = 2131363066;
        public static final int ndp_1262 = 2131363067;
        public static final int ndp_1263 = 2131363068;
        public static final int ndp_1264 = 2131363069;
        public static final int ndp_1265 = 2131363070;
        public static final int ndp_1266 = 2131363071;
        public static final int ndp_1267 = 2131363072;
        public static final int ndp_1268 = 2131363073;
        public static final int ndp_1269 = 2131363074;
        public static final int ndp_127 = 2131361932;
        public static final int ndp_1270 = 2131363075;
        public static final int ndp_1271 = 2131363076;
        public static final int ndp_1272 = 2131363077;
        public static final int ndp_1273 = 2131363078;
        public static final int ndp_1274 = 2131363079;
        public static final int ndp_1275 = 2131363080;
        public static final int ndp_1276 = 2131363081;
        public static final int ndp_1277 = 2131363082;
        public static final int ndp_1278 = 2131363083;
        public static final int ndp_1279 = 2131363084;
        public static final int ndp_128 = 2131361933;
        public static final int ndp_1280 = 2131363085;
        public static final int ndp_129 = 2131361934;
        public static final int ndp_13 = 2131361818;
        public static final int ndp_130 = 2131361935;
        public static final int ndp_131 = 2131361936;
        public static final int ndp_132 = 2131361937;
        public static final int ndp_133 = 2131361938;
        public static final int ndp_134 = 2131361939;
        public static final int ndp_135 = 2131361940;
        public static final int ndp_136 = 2131361941;
        public static final int ndp_137 = 2131361942;
        public static final int ndp_138 = 2131361943;
        public static final int ndp_139 = 2131361944;
        public static final int ndp_14 = 2131361819;
        public static final int ndp_140 = 2131361945;
        public static final int ndp_141 = 2131361946;
        public static final int ndp_142 = 2131361947;
        public static final int ndp_143 = 2131361948;
        public static final int ndp_144 = 2131361949;
        public static final int ndp_145 = 2131361950;
        public static final int ndp_146 = 2131361951;
        public static final int ndp_147 = 2131361952;
        public static final int ndp_148 = 2131361953;
        public static final int ndp_149 = 2131361954;
        public static final int ndp_15 = 2131361820;
        public static final int ndp_150 = 2131361955;
        public static final int ndp_151 = 2131361956;
        public static final int ndp_152 = 2131361957;
        public static final int ndp_153 = 2131361958;
        public static final int ndp_154 = 2131361959;
        public static final int ndp_155 = 2131361960;
        public static final int ndp_156 = 2131361961;
        public static final int ndp_157 = 2131361962;
        public static final int ndp_158 = 2131361963;
        public static final int ndp_159 = 2131361964;
        public static final int ndp_16 = 2131361821;
        public static final int ndp_160 = 2131361965;
        public static final int ndp_161 = 2131361966;
        public static final int ndp_162 = 2131361967;
        public static final int ndp_163 = 2131361968;
        public static final int ndp_164 = 2131361969;
        public static final int ndp_165 = 2131361970;
        public static final int ndp_166 = 2131361971;
        public static final int ndp_167 = 2131361972;
        public static final int ndp_168 = 2131361973;
        public static final int ndp_169 = 2131361974;
        public static final int ndp_17 = 2131361822;
        public static final int ndp_170 = 2131361975;
        public static final int ndp_171 = 2131361976;
        public static final int ndp_172 = 2131361977;
        public static final int ndp_173 = 2131361978;
        public static final int ndp_174 = 2131361979;
        public static final int ndp_175 = 2131361980;
        public static final int ndp_176 = 2131361981;
        public static final int ndp_177 = 2131361982;
        public static final int ndp_178 = 2131361983;
        public static final int ndp_179 = 2131361984;
        public static final int ndp_18 = 2131361823;
        public static final int ndp_180 = 2131361985;
        public static final int ndp_181 = 2131361986;
        public static final int ndp_182 = 2131361987;
        public static final int ndp_183 = 2131361988;
        public static final int ndp_184 = 2131361989;
        public static final int ndp_185 = 2131361990;
        public static final int ndp_186 = 2131361991;
        public static final int ndp_187 = 2131361992;
        public static final int ndp_188 = 2131361993;
        public static final int ndp_189 = 2131361994;
        public static final int ndp_19 = 2131361824;
        public static final int ndp_190 = 2131361995;
        public static final int ndp_191 = 2131361996;
        public static final int ndp_192 = 2131361997;
        public static final int ndp_193 = 2131361998;
        public static final int ndp_194 = 2131361999;
        public static final int ndp_195 = 2131362000;
        public static final int ndp_196 = 2131362001;
        public static final int ndp_197 = 2131362002;
        public static final int ndp_198 = 2131362003;
        public static final int ndp_199 = 2131362004;
        /**
         * ndp_2 is 2131361807. It appears after ndp_199 because "2" sorts after "199" as text.
         */
        public static final int ndp_2 = 2131361807;
        public static final int ndp_20 = 2131361825;
        public static final int ndp_200 = 2131362005;
        public static final int ndp_201 = 2131362006;
        public static final int ndp_202 = 2131362007;
        public static final int ndp_203 = 2131362008;
        public static final int ndp_204 = 2131362009;
        public static final int ndp_205 = 2131362010;
        public static final int ndp_206 = 2131362011;
        public static final int ndp_207 = 2131362012;
        public static final int ndp_208 = 2131362013;
        public static final int ndp_209 = 2131362014;
        public static final int ndp_21 = 2131361826;
        public static final int ndp_210 = 2131362015;
        public static final int ndp_211 = 2131362016;
        public static final int ndp_212 = 2131362017;
        public static final int ndp_213 = 2131362018;
        public static final int ndp_214 = 2131362019;
        public static final int ndp_215 = 2131362020;
        public static final int ndp_216 = 2131362021;
        public static final int ndp_217 = 2131362022;
        public static final int ndp_218 = 2131362023;
        public static final int ndp_219 = 2131362024;
        public static final int ndp_22 = 2131361827;
        public static final int ndp_220 = 2131362025;
        public static final int ndp_221 = 2131362026;
        public static final int ndp_222 = 2131362027;
        public static final int ndp_223 = 2131362028;
        public static final int ndp_224 = 2131362029;
        public static final int ndp_225 = 2131362030;
        public static final int ndp_226 = 2131362031;
        public static final int ndp_227 = 2131362032;
        public static final int ndp_228 = 2131362033;
        public static final int ndp_229 = 2131362034;
        public static final int ndp_23 = 2131361828;
        public static final int ndp_230 = 2131362035;
        public static final int ndp_231 = 2131362036;
        public static final int ndp_232 = 2131362037;
        public static final int ndp_233 = 2131362038;
        public static final int ndp_234 = 2131362039;
        public static final int ndp_235 = 2131362040;
        public static final int ndp_236 = 2131362041;
        public static final int ndp_237 = 2131362042;
        public static final int ndp_238 = 2131362043;
        public static final int ndp_239 = 2131362044;
        public static final int ndp_24 = 2131361829;
        public static final int ndp_240 = 2131362045;
        public static final int ndp_241 = 2131362046;
        public static final int ndp_242 = 2131362047;
        public static final int ndp_243 = 2131362048;
        public static final int ndp_244 = 2131362049;
        public static final int ndp_245 = 2131362050;
        public static final int ndp_246 = 2131362051;
        public static final int ndp_247 = 2131362052;
        public static final int ndp_248 = 2131362053;
        public static final int ndp_249 = 2131362054;
        public static final int ndp_25 = 2131361830;
        public static final int ndp_250 = 2131362055;
        public static final int ndp_251 = 2131362056;
        public static final int ndp_252 = 2131362057;
        public static final int ndp_253 = 2131362058;
        public static final int ndp_254 = 2131362059;
        public static final int ndp_255 = 2131362060;
        public static final int ndp_256 = 2131362061;
        public static final int ndp_257 = 2131362062;
        public static final int ndp_258 = 2131362063;
        public static final int ndp_259 = 2131362064;
        public static final int ndp_26 = 2131361831;
        public static final int ndp_260 = 2131362065;
        public static final int ndp_261 = 2131362066;
        public static final int ndp_262 = 2131362067;
        public static final int ndp_263 = 2131362068;
        public static final int ndp_264 = 2131362069;
        public static final int ndp_265 = 2131362070;
        public static final int ndp_266 = 2131362071;
        public static final int ndp_267 = 2131362072;
        public static final int ndp_268 = 2131362073;
        public static final int ndp_269 = 2131362074;
        public static final int ndp_27 = 2131361832;
        public static final int ndp_270 = 2131362075;
        public static final int ndp_271 = 2131362076;
        public static final int ndp_272 = 2131362077;
        public static final int ndp_273 = 2131362078;
        public static final int ndp_274 = 2131362079;
        public static final int ndp_275 = 2131362080;
        public static final int ndp_276 = 2131362081;
        public static final int ndp_277 = 2131362082;
        public static final int ndp_278 = 2131362083;
        public static final int ndp_279 = 2131362084;
        public static final int ndp_28 = 2131361833;
        public static final int ndp_280 = 2131362085;
        public static final int ndp_281 = 2131362086;
        public static final int ndp_282 = 2131362087;
        public static final int ndp_283 = 2131362088;
        public static final int ndp_284 = 2131362089;
        public static final int ndp_285 = 2131362090;
        public static final int ndp_286 = 2131362091;
        public static final int ndp_287 = 2131362092;
        public static final int ndp_288 = 2131362093;
        public static final int ndp_289 = 2131362094;
        public static final int ndp_29 = 2131361834;
        public static final int ndp_290 = 2131362095;
        public static final int ndp_291 = 2131362096;
        public static final int ndp_292 = 2131362097;
        public static final int ndp_293 = 2131362098;
        public static final int ndp_294 = 2131362099;
        public static final int ndp_295 = 2131362100;
        public static final int ndp_296 = 2131362101;
        public static final int ndp_297 = 2131362102;
        public static final int ndp_298 = 2131362103;
        public static final int ndp_299 = 2131362104;
        public static final int ndp_3 = 2131361808;
        public static final int ndp_30 = 2131361835;
        public static final int ndp_300 = 2131362105;
        public static final int ndp_301 = 2131362106;
        public static final int ndp_302 = 2131362107;
        public static final int ndp_303 = 2131362108;
        public static final int ndp_304 = 2131362109;
        public static final int ndp_305 = 2131362110;
        public static final int ndp_306 = 2131362111;
        public static final int ndp_307 = 2131362112;
        public static final int ndp_308 = 2131362113;
        public static final int ndp_309 = 2131362114;
        public static final int ndp_31 = 2131361836;
        public static final int ndp_310 = 2131362115;
        public static final int ndp_311 = 2131362116;
        public static final int ndp_312 = 2131362117;
        public static final int ndp_313 = 2131362118;
        public static final int ndp_314 = 2131362119;
        public static final int ndp_315 = 2131362120;
        public static final int ndp_316 = 2131362121;
        public static final int ndp_317 = 2131362122;
        public static final int ndp_318 = 2131362123;
        public static final int ndp_319 = 2131362124;
        public static final int ndp_32 = 2131361837;
        public static final int ndp_320 = 2131362125;
        public static final int ndp_321 = 2131362126;
        public static final int ndp_322 = 2131362127;
        public static final int ndp_323 = 2131362128;
        public static final int ndp_324 = 2131362129;
        public static final int ndp_325 = 2131362130;
        public static final int ndp_326 = 2131362131;
        public static final int ndp_327 = 2131362132;
        public static final int ndp_328 = 2131362133;
        public static final int ndp_329 = 2131362134;
        public static final int ndp_33 = 2131361838;
        public static final int ndp_330 = 2131362135;
        public static final int ndp_331 = 2131362136;
        public static final int ndp_332 = 2131362137;
        public static final int ndp_333 = 2131362138;
        public static final int ndp_334 = 2131362139;
        public static final int ndp_335 = 2131362140;
        public static final int ndp_336 = 2131362141;
        public static final int ndp_337 = 2131362142;
        public static final int ndp_338 = 2131362143;
        public static final int ndp_339 = 2131362144;
        public static final int ndp_34 = 2131361839;
        public static final int ndp_340 = 2131362145;
        public static final int ndp_341 = 2131362146;
        public static final int ndp_342 = 2131362147;
        public static final int ndp_343 = 2131362148;
        public static final int ndp_344 = 2131362149;
        public static final int ndp_345 = 2131362150;
        public static final int ndp_346 = 2131362151;
        public static final int ndp_347 = 2131362152;
        public static final int ndp_348 = 2131362153;
        public static final int ndp_349 = 2131362154;
        public static final int ndp_35 = 2131361840;
        public static final int ndp_350 = 2131362155;
        public static final int ndp_351 = 2131362156;
        public static final int ndp_352 = 2131362157;
        public static final int ndp_353 = 2131362158;
        public static final int ndp_354 = 2131362159;
        public static final int ndp_355 = 2131362160;
        public static final int ndp_356 = 2131362161;
        public static final int ndp_357 = 2131362162;
        public static final int ndp_358 = 2131362163;
        public static final int ndp_359 = 2131362164;
        public static final int ndp_36 = 2131361841;
        public static final int ndp_360 = 2131362165;
        public static final int ndp_361 = 2131362166;
        public static final int ndp_362 = 2131362167;
        public static final int ndp_363 = 2131362168;
        public static final int ndp_364 = 2131362169;
        public static final int ndp_365 = 2131362170;
        public static final int ndp_366 = 2131362171;
        public static final int ndp_367 = 2131362172;
        public static final int ndp_368 = 2131362173;
        public static final int ndp_369 = 2131362174;
        public static final int ndp_37 = 2131361842;
        public static final int ndp_370 = 2131362175;
        public static final int ndp_371 = 2131362176;
        public static final int ndp_372 = 2131362177;
        public static final int ndp_373 = 2131362178;
        public static final int ndp_374 = 2131362179;
        public static final int ndp_375 = 2131362180;
        public static final int ndp_376 = 2131362181;
        public static final int ndp_377 = 2131362182;
        public static final int ndp_378 = 2131362183;
        public static final int ndp_379 = 2131362184;
        public static final int ndp_38 = 2131361843;
        public static final int ndp_380 = 2131362185;
        public static final int ndp_381 = 2131362186;
        public static final int ndp_382 = 2131362187;
        public static final int ndp_383 = 2131362188;
        public static final int ndp_384 = 2131362189;
        public static final int ndp_385 = 2131362190;
        public static final int ndp_386 = 2131362191;
        public static final int ndp_387 = 2131362192;
        public static final int ndp_388 = 2131362193;
        public static final int ndp_389 = 2131362194;
        public static final int ndp_39 = 2131361844;
        public static final int ndp_390 = 2131362195;
        public static final int ndp_391 = 2131362196;
        public static final int ndp_392 = 2131362197;
        public static final int ndp_393 = 2131362198;
        public static final int ndp_394 = 2131362199;
        public static final int ndp_395 = 2131362200;
        public static final int ndp_396 = 2131362201;
        public static final int ndp_397 = 2131362202;
        public static final int ndp_398 = 2131362203;
        public static final int ndp_399 = 2131362204;
        public static final int ndp_4 = 2131361809;
        public static final int ndp_40 = 2131361845;
        public static final int ndp_400 = 2131362205;
        public static final int ndp_401 = 2131362206;
        public static final int ndp_402 = 2131362207;
        public static final int ndp_403 = 2131362208;
        public static final int ndp_404 = 2131362209;
        public static final int ndp_405 = 2131362210;
        public static final int ndp_406 = 2131362211;
        public static final int ndp_407 = 2131362212;
        public static final int ndp_408 = 2131362213;
        public static final int ndp_409 = 2131362214;
        public static final int ndp_41 = 2131361846;
        public static final int ndp_410 = 2131362215;
        public static final int ndp_411 = 2131362216;
        public static final int ndp_412 = 2131362217;
        public static final int ndp_413 = 2131362218;
        public static final int ndp_414 = 2131362219;
        public static final int ndp_415 = 2131362220;
        public static final int ndp_416 = 2131362221;
        public static final int ndp_417 = 2131362222;
        public static final int ndp_418 = 2131362223;
        public static final int ndp_419 = 2131362224;
        public static final int ndp_42 = 2131361847;
        public static final int ndp_420 = 2131362225;
        public static final int ndp_421 = 2131362226;
        public static final int ndp_422 = 2131362227;
        public static final int ndp_423 = 2131362228;
        public static final int ndp_424 = 2131362229;
        public static final int ndp_425 = 2131362230;
        public static final int ndp_426 = 2131362231;
        public static final int ndp_427 = 2131362232;
        public static final int ndp_428 = 2131362233;
        public static final int ndp_429 = 2131362234;
        public static final int ndp_43 = 2131361848;
        public static final int ndp_430 = 2131362235;
        public static final int ndp_431 = 2131362236;
        public static final int ndp_432 = 2131362237;
        public static final int ndp_433 = 2131362238;
        public static final int ndp_434 = 2131362239;
        public static final int ndp_435 = 2131362240;
        public static final int ndp_436 = 2131362241;
        public static final int ndp_437 = 2131362242;
        public static final int ndp_438 = 2131362243;
        public static final int ndp_439 = 2131362244;
        public static final int ndp_44 = 2131361849;
        public static final int ndp_440 = 2131362245;
        public static final int ndp_441 = 2131362246;
        public static final int ndp_442 = 2131362247;
        public static final int ndp_443 = 2131362248;
        public static final int ndp_444 = 2131362249;
        public static final int ndp_445 = 2131362250;
        public static final int ndp_446 = 2131362251;
        public static final int ndp_447 = 2131362252;
        public static final int ndp_448 = 2131362253;
        public static final int ndp_449 = 2131362254;
        public static final int ndp_45 = 2131361850;
        public static final int ndp_450 = 2131362255;
        public static final int ndp_451 = 2131362256;
        public static final int ndp_452 = 2131362257;
        public static final int ndp_453 = 2131362258;
        public static final int ndp_454 = 2131362259;
        public static final int ndp_455 = 2131362260;
        public static final int ndp_456 = 2131362261;
        public static final int ndp_457 = 2131362262;
        public static final int ndp_458 = 2131362263;
        public static final int ndp_459 = 2131362264;
        public static final int ndp_46 = 2131361851;
        public static final int ndp_460 = 2131362265;
        public static final int ndp_461 = 2131362266;
        public static final int ndp_462 = 2131362267;
        public static final int ndp_463 = 2131362268;
        public static final int ndp_464 = 2131362269;
        public static final int ndp_465 = 2131362270;
        public static final int ndp_466 = 2131362271;
        public static final int ndp_467 = 2131362272;
        public static final int ndp_468 = 2131362273;
        public static final int ndp_469 = 2131362274;
        public static final int ndp_47 = 2131361852;
        public static final int ndp_470 = 2131362275;
        public static final int ndp_471 = 2131362276;
        public static final int ndp_472 = 2131362277;
        public static final int ndp_473 = 2131362278;
        public static final int ndp_474 = 2131362279;
        public static final int ndp_475 = 2131362280;
        public static final int ndp_476 = 2131362281;
        public static final int ndp_477 = 2131362282;
        public static final int ndp_478 = 2131362283;
        public static final int ndp_479 = 2131362284;
        public static final int ndp_48 = 2131361853;
        public static final int ndp_480 = 2131362285;
        public static final int ndp_481 = 2131362286;
        public static final int ndp_482 = 2131362287;
        public static final int ndp_483 = 2131362288;
        public static final int ndp_484 = 2131362289;
        public static final int ndp_485 = 2131362290;
        public static final int ndp_486 = 2131362291;
        public static final int ndp_487 = 2131362292;
        public static final int ndp_488 = 2131362293;
        public static final int ndp_489 = 2131362294;
        public static final int ndp_49 = 2131361854;
        public static final int ndp_490 = 2131362295;
        public static final int ndp_491 = 2131362296;
        public static final int ndp_492 = 2131362297;
        public static final int ndp_493 = 2131362298;
        public static final int ndp_494 = 2131362299;
        public static final int ndp_495 = 2131362300;
        public static final int ndp_496 = 2131362301;
        public static final int ndp_497 = 2131362302;
        public static final int ndp_498 = 2131362303;
        public static final int ndp_499 = 2131362304;
        public static final int ndp_5 = 2131361810;
        public static final int ndp_50 = 2131361855;
        public static final int ndp_500 = 2131362305;
        public static final int ndp_501 = 2131362306;
        public static final int ndp_502 = 2131362307;
        public static final int ndp_503 = 2131362308;
        public static final int ndp_504 = 2131362309;
        public static final int ndp_505 = 2131362310;
        public static final int ndp_506 = 2131362311;
        public static final int ndp_507 = 2131362312;
        public static final int ndp_508 = 2131362313;
        public static final int ndp_509 = 2131362314;
        public static final int ndp_51 = 2131361856;
        public static final int ndp_510 = 2131362315;
        public static final int ndp_511 = 2131362316;
        public static final int ndp_512 = 2131362317;
        public static final int ndp_513 = 2131362318;
        public static final int ndp_514 = 2131362319;
        public static final int ndp_515 = 2131362320;
        public static final int ndp_516 = 2131362321;
        public static final int ndp_517 = 2131362322;
        public static final int ndp_518 = 2131362323;
        public static final int ndp_519 = 2131362324;
        public static final int ndp_52 = 2131361857;
        public static final int ndp_520 = 2131362325;
        public static final int ndp_521 = 2131362326;
        public static final int ndp_522 = 2131362327;
        public static final int ndp_523 = 2131362328;
        public static final int ndp_524 = 2131362329;
        public static final int ndp_525 = 2131362330;
        public static final int ndp_526 = 2131362331;
        public static final int ndp_527 = 2131362332;
        public static final int ndp_528 = 2131362333;
        public static final int ndp_529 = 2131362334;
        public static final int ndp_53 = 2131361858;
        public static final int ndp_530 = 2131362335;
        public static final int ndp_531 = 2131362336;
        public static final int ndp_532 = 2131362337;
        public static final int ndp_533 = 2131362338;
        public static final int ndp_534 = 2131362339;
        public static final int ndp_535 = 2131362340;
        public static final int ndp_536 = 2131362341;
        public static final int ndp_537 = 2131362342;
        public static final int ndp_538 = 2131362343;
        public static final int ndp_539 = 2131362344;
        public static final int ndp_54 = 2131361859;
        public static final int ndp_540 = 2131362345;
        public static final int ndp_541 = 2131362346;
        public static final int ndp_542 = 2131362347;
        public static final int ndp_543 = 2131362348;
        public static final int ndp_544 = 2131362349;
        public static final int ndp_545 = 2131362350;
        public static final int ndp_546 = 2131362351;
        public static final int ndp_547 = 2131362352;
        public static final int ndp_548 = 2131362353;
        public static final int ndp_549 = 2131362354;
        public static final int ndp_55 = 2131361860;
        public static final int ndp_550 = 2131362355;
        public static final int ndp_551 = 2131362356;
        public static final int ndp_552 = 2131362357;
        public static final int ndp_553 = 2131362358;
        public static final int ndp_554 = 2131362359;
        public static final int ndp_555 = 2131362360;
        public static final int ndp_556 = 2131362361;
        public static final int ndp_557 = 2131362362;
        public static final int ndp_558 = 2131362363;
        public static final int ndp_559 = 2131362364;
        public static final int ndp_56 = 2131361861;
        public static final int ndp_560 = 2131362365;
        public static final int ndp_561 = 2131362366;
        public static final int ndp_562 = 2131362367;
        public static final int ndp_563 = 2131362368;
        public static final int ndp_564 = 2131362369;
        public static final int ndp_565 = 2131362370;
        public static final int ndp_566 = 2131362371;
        public static final int ndp_567 = 2131362372;
        public static final int ndp_568 = 2131362373;
        public static final int ndp_569 = 2131362374;
        public static final int ndp_57 = 2131361862;
        public static final int ndp_570 = 2131362375;
        public static final int ndp_571 = 2131362376;
        public static final int ndp_572 = 2131362377;
        public static final int ndp_573 = 2131362378;
        public static final int ndp_574 = 2131362379;
        public static final int ndp_575 = 2131362380;
        public static final int ndp_576 = 2131362381;
        public static final int ndp_577 = 2131362382;
        public static final int ndp_578 = 2131362383;
        public static final int ndp_579 = 2131362384;
        public static final int ndp_58 = 2131361863;
        public static final int ndp_580 = 2131362385;
        public static final int ndp_581 = 2131362386;
        public static final int ndp_582 = 2131362387;
        public static final int ndp_583 = 2131362388;
        public static final int ndp_584 = 2131362389;
        public static final int ndp_585 = 2131362390;
        public static final int ndp_586 = 2131362391;
        public static final int ndp_587 = 2131362392;
        public static final int ndp_588 = 2131362393;
        public static final int ndp_589 = 2131362394;
        public static final int ndp_59 = 2131361864;
        public static final int ndp_590 = 2131362395;
        public static final int ndp_591 = 2131362396;
        public static final int ndp_592 = 2131362397;
        public static final int ndp_593 = 2131362398;
        public static final int ndp_594 = 2131362399;
        public static final int ndp_595 = 2131362400;
        public static final int ndp_596 = 2131362401;
        public static final int ndp_597 = 2131362402;
        public static final int ndp_598 = 2131362403;
        public static final int ndp_599 = 2131362404;
        public static final int ndp_6 = 2131361811;
        public static final int ndp_60 = 2131361865;
        public static final int ndp_600 = 2131362405;
        public static final int ndp_601 = 2131362406;
        public static final int ndp_602 = 2131362407;
        public static final int ndp_603 = 2131362408;
        public static final int ndp_604 = 2131362409;
        public static final int ndp_605 = 2131362410;
        public static final int ndp_606 = 2131362411;
        public static final int ndp_607 = 2131362412;
        public static final int ndp_608 = 2131362413;
        public static final int ndp_609 = 2131362414;
        public static final int ndp_61 = 2131361866;
        public static final int ndp_610 = 2131362415;
        public static final int ndp_611 = 2131362416;
        public static final int ndp_612 = 2131362417;
        public static final int ndp_613 = 2131362418;
        public static final int ndp_614 = 2131362419;
        public static final int ndp_615 = 2131362420;
        public static final int ndp_616 = 2131362421;
        public static final int ndp_617 = 2131362422;
        public static final int ndp_618 = 2131362423;
        public static final int ndp_619 = 2131362424;
        public static final int ndp_62 = 2131361867;
        public static final int ndp_620 = 2131362425;
        public static final int ndp_621 = 2131362426;
        public static final int ndp_622 = 2131362427;
        public static final int ndp_623 = 2131362428;
        public static final int ndp_624 = 2131362429;
        public static final int ndp_625 = 2131362430;
        public static final int ndp_626 = 2131362431;
        public static final int ndp_627 = 2131362432;
        public static final int ndp_628 = 2131362433;
        public static final int ndp_629 = 2131362434;
        public static final int ndp_63 = 2131361868;
        public static final int ndp_630 = 2131362435;
        public static final int ndp_631 = 2131362436;
        public static final int ndp_632 = 2131362437;
        public static final int ndp_633 = 2131362438;
        public static final int ndp_634 = 2131362439;
        public static final int ndp_635 = 2131362440;
        public static final int ndp_636 = 2131362441;
        public static final int ndp_637 = 2131362442;
        public static final int ndp_638 = 2131362443;
        public static final int ndp_639 = 2131362444;
        public static final int ndp_64 = 2131361869;
        public static final int ndp_640 = 2131362445;
        public static final int ndp_641 = 2131362446;
        public static final int ndp_642 = 2131362447;
        public static final int ndp_643 = 2131362448;
        public static final int ndp_644 = 2131362449;
        public static final int ndp_645 = 2131362450;
        public static final int ndp_646 = 2131362451;
        public static final int ndp_647 = 2131362452;
        public static final int ndp_648 = 2131362453;
        public static final int ndp_649 = 2131362454;
        public static final int ndp_65 = 2131361870;
        public static final int ndp_650 = 2131362455;
        public static final int ndp_651 = 2131362456;
        public static final int ndp_652 = 2131362457;
        public static final int ndp_653 = 2131362458;
        public static final int ndp_654 = 2131362459;
        public static final int ndp_655 = 2131362460;
        public static final int ndp_656 = 2131362461;
        public static final int ndp_657 = 2131362462;
        public static final int ndp_658 = 2131362463;
        public static final int ndp_659 = 2131362464;
        public static final int ndp_66 = 2131361871;
        public static final int ndp_660 = 2131362465;
        public static final int ndp_661 = 2131362466;
        public static final int ndp_662 = 2131362467;
        public static final int ndp_663 = 2131362468;
        public static final int ndp_664 = 2131362469;
        public static final int ndp_665 = 2131362470;
        public static final int ndp_666 = 2131362471;
        public static final int ndp_667 = 2131362472;
        public static final int ndp_668 = 2131362473;
        public static final int ndp_669 = 2131362474;
        public static final int ndp_67 = 2131361872;
        public static final int ndp_670 = 2131362475;
        public static final int ndp_671 = 2131362476;
        public static final int ndp_672 = 2131362477;
        public static final int ndp_673 = 2131362478;
        public static final int ndp_674 = 2131362479;
        public static final int ndp_675 = 2131362480;
        public static final int ndp_676 = 2131362481;
        public static final int ndp_677 = 2131362482;
        public static final int ndp_678 = 2131362483;
        public static final int ndp_679 = 2131362484;
        public static final int ndp_68 = 2131361873;
        public static final int ndp_680 = 2131362485;
        public static final int ndp_681 = 2131362486;
        public static final int ndp_682 = 2131362487;
        public static final int ndp_683 = 2131362488;
        public static final int ndp_684 = 2131362489;
        public static final int ndp_685 = 2131362490;
        public static final int ndp_686 = 2131362491;
        public static final int ndp_687 = 2131362492;
        public static final int ndp_688 = 2131362493;
        public static final int ndp_689 = 2131362494;
        public static final int ndp_69 = 2131361874;
        public static final int ndp_690 = 2131362495;
        public static final int ndp_691 = 2131362496;
        public static final int ndp_692 = 2131362497;
        public static final int ndp_693 = 2131362498;
        public static final int ndp_694 = 2131362499;
        public static final int ndp_695 = 2131362500;
        public static final int ndp_696 = 2131362501;
        public static final int ndp_697 = 2131362502;
        public static final int ndp_698 = 2131362503;
        public static final int ndp_699 = 2131362504;
        public static final int ndp_7 = 2131361812;
        public static final int ndp_70 = 2131361875;
        public static final int ndp_700 = 2131362505;
        public static final int ndp_701 = 2131362506;
        public static final int ndp_702 = 2131362507;
        public static final int ndp_703 = 2131362508;
        public static final int ndp_704 = 2131362509;
        public static final int ndp_705 = 2131362510;
        public static final int ndp_706 = 2131362511;
        public static final int ndp_707 = 2131362512;
        public static final int ndp_708 = 2131362513;
        public static final int ndp_709 = 2131362514;
        public static final int ndp_71 = 2131361876;
        public static final int ndp_710 = 2131362515;
        public static final int ndp_711 = 2131362516;
        public static final int ndp_712 = 2131362517;
        public static final int ndp_713 = 2131362518;
        public static final int ndp_714 = 2131362519;
        public static final int ndp_715 = 2131362520;
        public static final int ndp_716 = 2131362521;
        public static final int ndp_717 = 2131362522;
        public static final int ndp_718 = 2131362523;
        public static final int ndp_719 = 2131362524;
        public static final int ndp_72 = 2131361877;
        public static final int ndp_720 = 2131362525;
        public static final int ndp_721 = 2131362526;
        public static final int ndp_722 = 2131362527;
        public static final int ndp_723 = 2131362528;
        public static final int ndp_724 = 2131362529;
        public static final int ndp_725 = 2131362530;
        public static final int ndp_726 = 2131362531;
        public static final int ndp_727 = 2131362532;
        public static final int ndp_728 = 2131362533;
        public static final int ndp_729 = 2131362534;
        public static final int ndp_73 = 2131361878;
        public static final int ndp_730 = 2131362535;
        public static final int ndp_731 = 2131362536;
        public static final int ndp_732 = 2131362537;
        public static final int ndp_733 = 2131362538;
        public static final int ndp_734 = 2131362539;
        public static final int ndp_735 = 2131362540;
        public static final int ndp_736 = 2131362541;
        public static final int ndp_737 = 2131362542;
        public static final int ndp_738 = 2131362543;
        public static final int ndp_739 = 2131362544;
        public static final int ndp_74 = 2131361879;
        public static final int ndp_740 = 2131362545;
        public static final int ndp_741 = 2131362546;
        public static final int ndp_742 = 2131362547;
        public static final int ndp_743 = 2131362548;
        public static final int ndp_744 = 2131362549;
        public static final int ndp_745 = 2131362550;
        public static final int ndp_746 = 2131362551;
        public static final int ndp_747 = 2131362552;
        public static final int ndp_748 = 2131362553;
        public static final int ndp_749 = 2131362554;
        public static final int ndp_75 = 2131361880;
        public static final int ndp_750 = 2131362555;
        public static final int ndp_751 = 2131362556;
        public static final int ndp_752 = 2131362557;
        public static final int ndp_753 = 2131362558;
        public static final int ndp_754 = 2131362559;
        public static final int ndp_755 = 2131362560;
        public static final int ndp_756 = 2131362561;
        public static final int ndp_757 = 2131362562;
        public static final int ndp_758 = 2131362563;
        public static final int ndp_759 = 2131362564;
        public static final int ndp_76 = 2131361881;
        public static final int ndp_760 = 2131362565;
        public static final int ndp_761 = 2131362566;
        public static final int ndp_762 = 2131362567;
        public static final int ndp_763 = 2131362568;
        public static final int ndp_764 = 2131362569;
        public static final int ndp_765 = 2131362570;
        public static final int ndp_766 = 2131362571;
        public static final int ndp_767 = 2131362572;
        public static final int ndp_768 = 2131362573;
        public static final int ndp_769 = 2131362574;
        public static final int ndp_77 = 2131361882;
        public static final int ndp_770 = 2131362575;
        public static final int ndp_771 = 2131362576;
        public static final int ndp_772 = 2131362577;
        public static final int ndp_773 = 2131362578;
        public static final int ndp_774 = 2131362579;
        public static final int ndp_775 = 2131362580;
        public static final int ndp_776 = 2131362581;
        public static final int ndp_777 = 2131362582;
        public static final int ndp_778 = 2131362583;
        public static final int ndp_779 = 2131362584;
        public static final int ndp_78 = 2131361883;
        public static final int ndp_780 = 2131362585;
        public static final int ndp_781 = 2131362586;
        public static final int ndp_782 = 2131362587;
        public static final int ndp_783 = 2131362588;
        public static final int ndp_784 = 2131362589;
        public static final int ndp_785 = 2131362590;
        public static final int ndp_786 = 2131362591;
        public static final int ndp_787 = 2131362592;
        public static final int ndp_788 = 2131362593;
        public static final int ndp_789 = 2131362594;
        public static final int ndp_79 = 2131361884;
        public static final int ndp_790 = 2131362595;
        public static final int ndp_791 = 2131362596;
        public static final int ndp_792 = 2131362597;
        public static final int ndp_793 = 2131362598;
        public static final int ndp_794 = 2131362599;
        public static final int ndp_795 = 2131362600;
        public static final int ndp_796 = 2131362601;
        public static final int ndp_797 = 2131362602;
        public static final int ndp_798 = 2131362603;
        public static final int ndp_799 = 2131362604;
        public static final int ndp_8 = 2131361813;
        public static final int ndp_80 = 2131361885;
        public static final int ndp_800 = 2131362605;
        public static final int ndp_801 = 2131362606;
        public static final int ndp_802 = 2131362607;
        public static final int ndp_803 = 2131362608;
        public static final int ndp_804 = 2131362609;
        public static final int ndp_805 = 2131362610;
        public static final int ndp_806 = 2131362611;
        public static final int ndp_807 = 2131362612;
        public static final int ndp_808 = 2131362613;
        public static final int ndp_809 = 2131362614;
        public static final int ndp_81 = 2131361886;
        public static final int ndp_810 = 2131362615;
        public static final int ndp_811 = 2131362616;
        public static final int ndp_812 = 2131362617;
        public static final int ndp_813 = 2131362618;
        public static final int ndp_814 = 2131362619;
        public static final int ndp_815 = 2131362620;
        public static final int ndp_816 = 2131362621;
        public static final int ndp_817 = 2131362622;
        public static final int ndp_818 = 2131362623;
        public static final int ndp_819 = 2131362624;
        public static final int ndp_82 = 2131361887;
        public static final int ndp_820 = 2131362625;
        public static final int ndp_821 = 2131362626;
        public static final int ndp_822 = 2131362627;
        public static final int ndp_823 = 2131362628;
        public static final int ndp_824 = 2131362629;
        public static final int ndp_825 = 2131362630;
        public static final int ndp_826 = 2131362631;
        public static final int ndp_827 = 2131362632;
        public static final int ndp_828 = 2131362633;
        public static final int ndp_829 = 2131362634;
        public static final int ndp_83 = 2131361888;
        public static final int ndp_830 = 2131362635;
        public static final int ndp_831 = 2131362636;
        public static final int ndp_832 = 2131362637;
        public static final int ndp_833 = 2131362638;
        public static final int ndp_834 = 2131362639;
        public static final int ndp_835 = 2131362640;
        public static final int ndp_836 = 2131362641;
        public static final int ndp_837 = 2131362642;
        public static final int ndp_838 = 2131362643;
        public static final int ndp_839 = 2131362644;
        public static final int ndp_84 = 2131361889;
        public static final int ndp_840 = 2131362645;
        public static final int ndp_841 = 2131362646;
        public static final int ndp_842 = 2131362647;
        public static final int ndp_843 = 2131362648;
        public static final int ndp_844 = 2131362649;
        public static final int ndp_845 = 2131362650;
        public static final int ndp_846 = 2131362651;
        public static final int ndp_847 = 2131362652;
        public static final int ndp_848 = 2131362653;
        public static final int ndp_849 = 2131362654;
        public static final int ndp_85 = 2131361890;
        public static final int ndp_850 = 2131362655;
        public static final int ndp_851 = 2131362656;
        public static final int ndp_852 = 2131362657;
        public static final int ndp_853 = 2131362658;
        public static final int ndp_854 = 2131362659;
        public static final int ndp_855 = 2131362660;
        public static final int ndp_856 = 2131362661;
        public static final int ndp_857 = 2131362662;
        public static final int ndp_858 = 2131362663;
        public static final int ndp_859 = 2131362664;
        public static final int ndp_86 = 2131361891;
        public static final int ndp_860 = 2131362665;
        public static final int ndp_861 = 2131362666;
        public static final int ndp_862 = 2131362667;
        public static final int ndp_863 = 2131362668;
        public static final int ndp_864 = 2131362669;
        public static final int ndp_865 = 2131362670;
        public static final int ndp_866 = 2131362671;
        public static final int ndp_867 = 2131362672;
        public static final int ndp_868 = 2131362673;
        public static final int ndp_869 = 2131362674;
        public static final int ndp_87 = 2131361892;
        public static final int ndp_870 = 2131362675;
        public static final int ndp_871 = 2131362676;
        public static final int ndp_872 = 2131362677;
        public static final int ndp_873 = 2131362678;
        public static final int ndp_874 = 2131362679;
        public static final int ndp_875 = 2131362680;
        public static final int ndp_876 = 2131362681;
        public static final int ndp_877 = 2131362682;
        public static final int ndp_878 = 2131362683;
        public static final int ndp_879 = 2131362684;
        public static final int ndp_88 = 2131361893;
        public static final int ndp_880 = 2131362685;
        public static final int ndp_881 = 2131362686;
        public static final int ndp_882 = 2131362687;
        public static final int ndp_883 = 2131362688;
        public static final int ndp_884 = 2131362689;
        public static final int ndp_885 = 2131362690;
        public static final int ndp_886 = 2131362691;
        public static final int ndp_887 = 2131362692;
        public static final int ndp_888 = 2131362693;
        public static final int ndp_889 = 2131362694;
        public static final int ndp_89 = 2131361894;
        public static final int ndp_890 = 2131362695;
        public static final int ndp_891 = 2131362696;
        public static final int ndp_892 = 2131362697;
        public static final int ndp_893 = 2131362698;
        public static final int ndp_894 = 2131362699;
        public static final int ndp_895 = 2131362700;
        public static final int ndp_896 = 2131362701;
        public static final int ndp_897 = 2131362702;
        public static final int ndp_898 = 2131362703;
        public static final int ndp_899 = 2131362704;
        /**
         * ndp_9 is 2131361814 and is placed just before ndp_90 (…895). Single-digit names close
         * each hundred-block's text run.
         */
        public static final int ndp_9 = 2131361814;
        public static final int ndp_90 = 2131361895;
        public static final int ndp_900 = 2131362705;
        public static final int ndp_901 = 2131362706;
        public static final int ndp_902 = 2131362707;
        public static final int ndp_903 = 2131362708;
        public static final int ndp_904 = 2131362709;
        public static final int ndp_905 = 2131362710;
        public static final int ndp_906 = 2131362711;
        public static final int ndp_907 = 2131362712;
        public static final int ndp_908 = 2131362713;
        public static final int ndp_909 = 2131362714;
        public static final int ndp_91 = 2131361896;
        public static final int ndp_910 = 2131362715;
        public static final int ndp_911 = 2131362716;
        public static final int ndp_912 = 2131362717;
        public static final int ndp_913 = 2131362718;
        public static final int ndp_914 = 2131362719;
        public static final int ndp_915 = 2131362720;
        public static final int ndp_916 = 2131362721;
        public static final int ndp_917 = 2131362722;
        public static final int ndp_918 = 2131362723;
        public static final int ndp_919 = 2131362724;
        public static final int ndp_92 = 2131361897;
        public static final int ndp_920 = 2131362725;
        public static final int ndp_921 = 2131362726;
        public static final int ndp_922 = 2131362727;
        public static final int ndp_923 = 2131362728;
        public static final int ndp_924 = 2131362729;
        public static final int ndp_925 = 2131362730;
        public static final int ndp_926 = 2131362731;
        public static final int ndp_927 = 2131362732;
        public static final int ndp_928 = 2131362733;
        public static final int ndp_929 = 2131362734;
        public static final int ndp_93 = 2131361898;
        public static final int ndp_930 = 2131362735;
        public static final int ndp_931 = 2131362736;
        public static final int ndp_932 = 2131362737;
        public static final int ndp_933 = 2131362738;
        public static final int ndp_934 = 2131362739;
        public static final int ndp_935 = 2131362740;
        public static final int ndp_936 = 2131362741;
        public static final int ndp_937 = 2131362742;
        public static final int ndp_938 = 2131362743;
        public static final int ndp_939 = 2131362744;
        public static final int ndp_94 = 2131361899;
        public static final int ndp_940 = 2131362745;
        public static final int ndp_941 = 2131362746;
        public static final int ndp_942 = 2131362747;
        public static final int ndp_943 = 2131362748;
        public static final int ndp_944 = 2131362749;
        public static final int ndp_945 = 2131362750;
        public static final int ndp_946 = 2131362751;
        public static final int ndp_947 = 2131362752;
        public static final int ndp_948 = 2131362753;
        public static final int ndp_949 = 2131362754;
        public static final int ndp_95 = 2131361900;
        public static final int ndp_950 = 2131362755;
        public static final int ndp_951 = 2131362756;
        public static final int ndp_952 = 2131362757;
        public static final int ndp_953 = 2131362758;
        public static final int ndp_954 = 2131362759;
        public static final int ndp_955 = 2131362760;
        public static final int ndp_956 = 2131362761;
        public static final int ndp_957 = 2131362762;
        public static final int ndp_958 = 2131362763;
        public static final int ndp_959 = 2131362764;
        public static final int ndp_96 = 2131361901;
        public static final int ndp_960 = 2131362765;
        public static final int ndp_961 = 2131362766;
        public static final int ndp_962 = 2131362767;
        public static final int ndp_963 = 2131362768;
        public static final int ndp_964 = 2131362769;
        public static final int ndp_965 = 2131362770;
        public static final int ndp_966 = 2131362771;
        public static final int ndp_967 = 2131362772;
        public static final int ndp_968 = 2131362773;
        public static final int ndp_969 = 2131362774;
        public static final int ndp_97 = 2131361902;
        public static final int ndp_970 = 2131362775;
        public static final int ndp_971 = 2131362776;
        public static final int ndp_972 = 2131362777;
        public static final int ndp_973 = 2131362778;
        public static final int ndp_974 = 2131362779;
        public static final int ndp_975 = 2131362780;
        public static final int ndp_976 = 2131362781;
        public static final int ndp_977 = 2131362782;
        public static final int ndp_978 = 2131362783;
        public static final int ndp_979 = 2131362784;
        public static final int ndp_98 = 2131361903;
        public static final int ndp_980 = 2131362785;
        public static final int ndp_981 = 2131362786;
        public static final int ndp_982 = 2131362787;
        public static final int ndp_983 = 2131362788;
        public static final int ndp_984 = 2131362789;
        public static final int ndp_985 = 2131362790;
        public static final int ndp_986 = 2131362791;
        public static final int ndp_987 = 2131362792;
        public static final int ndp_988 = 2131362793;
        public static final int ndp_989 = 2131362794;
        public static final int ndp_99 = 2131361904;
        public static final int ndp_990 = 2131362795;
        public static final int ndp_991 = 2131362796;
        public static final int ndp_992 = 2131362797;
        public static final int ndp_993 = 2131362798;
        public static final int ndp_994 = 2131362799;
        public static final int ndp_995 = 2131362800;
        public static final int ndp_996 = 2131362801;
        public static final int ndp_997 = 2131362802;
        public static final int ndp_998 = 2131362803;
        /**
         * ndp_999 is 2131362804 = 2131361805 + 999. It is the last ndp_ line, although ndp_1000 to
         * ndp_1280 hold larger values.
         */
        public static final int ndp_999 = 2131362804;
        /**
         * ssp_12 starts the ssp_ band at 2131363086, one above ndp_1280. Each ssp_N checked equals
         * 2131363086 + (N - 12): ssp_20 is 2131363094 and ssp_32 is 2131363106.
         */
        public static final int ssp_12 = 2131363086;
        public static final int ssp_13 = 2131363087;
        public static final int ssp_14 = 2131363088;
        public static final int ssp_15 = 2131363089;
        public static final int ssp_16 = 2131363090;
        public static final int ssp_17 = 2131363091;
        public static final int ssp_18 = 2131363092;
        public static final int ssp_19 = 2131363093;
        public static final int ssp_20 = 2131363094;
        public static final int ssp_21 = 2131363095;
        public static final int ssp_22 = 2131363096;
        public static final int ssp_23 = 2131363097;
        public static final int ssp_24 = 2131363098;
        public static final int ssp_25 = 2131363099;
        public static final int ssp_26 = 2131363100;
        public static final int ssp_27 = 2131363101;
        public static final int ssp_28 = 2131363102;
        public static final int ssp_29 = 2131363103;
        public static final int ssp_30 = 2131363104;
        public static final int ssp_31 = 2131363105;
        /**
         * ssp_32 is 2131363106 = 2131363086 + 20, the largest numbered ssp_ entry.
         */
        public static final int ssp_32 = 2131363106;
        /**
         * ssp_min is 2131363107. It sorts after ssp_32 as text and is also one above it in value,
         * the highest number in this group.
         */
        public static final int ssp_min = 2131363107;
        /**
         * standard_padding holds 2131361792, the lowest dimension value, although it is declared
         * near the end because of alphabetical order.
         */
        public static final int standard_padding = 2131361792;
        /**
         * The two pad_window entries hold 2131361800 (height) and 2131361801 (width). They fall
         * between alphabet_size (…799) and header_refresh_time_text_size (…802) by value, not by
         * position in the file.
         */
        public static final int umeng_socialize_pad_window_height = 2131361800;
        public static final int umeng_socialize_pad_window_width = 2131361801;
    }

    /**
     * Drawable identifiers, declared alphabetically, with values from 2130837507 (action_bar_logo)
     * to 2130838224 (umeng_socialize_x_button). Names that form state sets, such as
     * button_back_normal and button_back_pressed, are separate fields with adjacent values,
     * 2130837699 and 2130837700. Drawable2.title (2130838143) and Id.title (2131427474) share a
     * simple name but live in different nested classes, so each must be qualified by its group.
     */
    public static final class Drawable2 {
        public static final int action_bar_logo = 2130837507;
        public static final int ark_background_title_bar = 2130837519;
        public static final int background_title_bar_item = 2130837680;
        /**
         * button_back_normal and button_back_pressed are 2130837699 and 2130837700. The same
         * _normal/_pressed pattern holds for button_normal/button_pressed (…743, …744) and
         * button_search_normal/button_search_pressed (…749, …750).
         */
        public static final int button_back_normal = 2130837699;
        public static final int button_back_pressed = 2130837700;
        public static final int button_normal = 2130837743;
        public static final int button_pressed = 2130837744;
        public static final int button_search_normal = 2130837749;
        public static final int button_search_pressed = 2130837750;
        /**
         * default_ptr_flip and default_ptr_rotate are 2130837775 and 2130837776. They share a
         * prefix with the ptr attributes in Attr, but nothing in this class links the two groups.
         */
        public static final int default_ptr_flip = 2130837775;
        public static final int default_ptr_rotate = 2130837776;
        public static final int dialog_bg_click = 2130837778;
        public static final int dialog_bg_normal = 2130837779;
        public static final int dialog_button_colorlist = 2130837780;
        public static final int dialog_button_submit = 2130837781;
        public static final int dialog_cut_line = 2130837782;
        public static final int dialog_split_h = 2130837783;
        public static final int dialog_split_v = 2130837784;
        public static final int icon_download = 2130837850;
        public static final int icon_no_network = 2130837937;
        public static final int icon_share = 2130837982;
        public static final int icon_wrong = 2130838013;
        /**
         * indicator_arrow, indicator_bg_bottom and indicator_bg_top take 2130838015, 2130838016
         * and 2130838017, in declaration order.
         */
        public static final int indicator_arrow = 2130838015;
        public static final int indicator_bg_bottom = 2130838016;
        public static final int indicator_bg_top = 2130838017;
        public static final int launcher_icon = 2130838021;
        public static final int notification_icon = 2130838031;
        public static final int popup_bg = 2130838036;
        public static final int pressed = 2130838037;
        public static final int pulltorefresh_arrow = 2130838038;
        /**
         * refresh, refresh_button and refresh_push are 2130838039, 2130838040 and 2130838041.
         * refresh here differs from String.refresh (2131493054); the same word names a different
         * resource in each group.
         */
        public static final int refresh = 2130838039;
        public static final int refresh_button = 2130838040;
        public static final int refresh_push = 2130838041;
        public static final int share_via_barcode = 2130838053;
        /**
         * The state_button_ drawables hold 2130838084, 2130838087 and 2130838115. They are not
         * adjacent to the button_ entries they share words with.
         */
        public static final int state_button_ark = 2130838084;
        public static final int state_button_back_ark = 2130838087;
        public static final int state_button_search = 2130838115;
        public static final int title = 2130838143;
        public static final int title_background = 2130838144;
        /**
         * From here to the end of the group the values rise by one per line, from 2130838145 at
         * umeng_common_gradient_orange to 2130838224 at umeng_socialize_x_button, because
         * alphabetical order and value order coincide in this run.
         */
        public static final int umeng_common_gradient_orange = 2130838145;
        public static final int umeng_common_gradient_red = 2130838146;
        public static final int umeng_socialize_action_back = 2130838147;
        public static final int umeng_socialize_action_back_normal = 2130838148;
        public static final int umeng_socialize_action_back_selected = 2130838149;
        public static final int umeng_socialize_at_button = 2130838150;
        public static final int umeng_socialize_at_normal = 2130838151;
        public static final int umeng_socialize_at_selected = 2130838152;
        public static final int umeng_socialize_bind_bg = 2130838153;
        public static final int umeng_socialize_button_blue = 2130838154;
        public static final int umeng_socialize_button_grey = 2130838155;
        public static final int umeng_socialize_button_grey_blue = 2130838156;
        public static final int umeng_socialize_button_login = 2130838157;
        public static final int umeng_socialize_button_login_normal = 2130838158;
        public static final int umeng_socialize_button_login_pressed = 2130838159;
        public static final int umeng_socialize_button_red = 2130838160;
        public static final int umeng_socialize_button_red_blue = 2130838161;
        public static final int umeng_socialize_button_white = 2130838162;
        public static final int umeng_socialize_button_white_blue = 2130838163;
        public static final int umeng_socialize_default_avatar = 2130838164;
        /**
         * Paired _off and _on entries such as the two here (2130838165 and 2130838166) take
         * consecutive values with _off first. The same pattern repeats for each later _off/_on
         * pair in this group.
         */
        public static final int umeng_socialize_douban_off = 2130838165;
        public static final int umeng_socialize_douban_on = 2130838166;
        public static final int umeng_socialize_facebook = 2130838167;
        public static final int umeng_socialize_fetch_image = 2130838168;
        public static final int umeng_socialize_follow_check = 2130838169;
        public static final int umeng_socialize_follow_off = 2130838170;
        public static final int umeng_socialize_follow_on = 2130838171;
        public static final int umeng_socialize_google = 2130838172;
        public static final int umeng_socialize_light_bar_bg = 2130838173;
        public static final int umeng_socialize_light_bar_bg_pad = 2130838174;
        public static final int umeng_socialize_location_ic = 2130838175;
        public static final int umeng_socialize_location_off = 2130838176;
        public static final int umeng_socialize_location_on = 2130838177;
        public static final int umeng_socialize_nav_bar_bg = 2130838178;
        public static final int umeng_socialize_nav_bar_bg_pad = 2130838179;
        public static final int umeng_socialize_oauth_check = 2130838180;
        public static final int umeng_socialize_oauth_check_off = 2130838181;
        public static final int umeng_socialize_oauth_check_on = 2130838182;
        public static final int umeng_socialize_qq_off = 2130838183;
        public static final int umeng_socialize_qq_on = 2130838184;
        public static final int umeng_socialize_qzone_off = 2130838185;
        public static final int umeng_socialize_qzone_on = 2130838186;
        public static final int umeng_socialize_refersh = 2130838187;
        public static final int umeng_socialize_renren_off = 2130838188;
        public static final int umeng_socialize_renren_on = 2130838189;
        public static final int umeng_socialize_search_icon = 2130838190;
        public static final int umeng_socialize_shape_solid_black = 2130838191;
        public static final int umeng_socialize_shape_solid_grey = 2130838192;
        public static final int umeng_socialize_share_music = 2130838193;
        public static final int umeng_socialize_share_pic = 2130838194;
        public static final int umeng_socialize_share_to_button = 2130838195;
        public static final int umeng_socialize_share_transparent_corner = 2130838196;
        public static final int umeng_socialize_share_video = 2130838197;
        public static final int umeng_socialize_shareboard_item_background = 2130838198;
        public static final int umeng_socialize_sidebar_normal = 2130838199;
        public static final int umeng_socialize_sidebar_selected = 2130838200;
        public static final int umeng_socialize_sidebar_selector = 2130838201;
        public static final int umeng_socialize_sina_off = 2130838202;
        public static final int umeng_socialize_sina_on = 2130838203;
        public static final int umeng_socialize_title_back_bt = 2130838204;
        public static final int umeng_socialize_title_back_bt_normal = 2130838205;
        public static final int umeng_socialize_title_back_bt_selected = 2130838206;
        public static final int umeng_socialize_title_right_bt = 2130838207;
        public static final int umeng_socialize_title_right_bt_normal = 2130838208;
        public static final int umeng_socialize_title_right_bt_selected = 2130838209;
        public static final int umeng_socialize_title_tab_button_left = 2130838210;
        public static final int umeng_socialize_title_tab_button_right = 2130838211;
        public static final int umeng_socialize_title_tab_left_normal = 2130838212;
        public static final int umeng_socialize_title_tab_left_pressed = 2130838213;
        public static final int umeng_socialize_title_tab_right_normal = 2130838214;
        public static final int umeng_socialize_title_tab_right_pressed = 2130838215;
        public static final int umeng_socialize_twitter = 2130838216;
        public static final int umeng_socialize_tx_off = 2130838217;
        public static final int umeng_socialize_tx_on = 2130838218;
        public static final int umeng_socialize_wechat = 2130838219;
        public static final int umeng_socialize_wechat_gray = 2130838220;
        public static final int umeng_socialize_window_shadow_pad = 2130838221;
        public static final int umeng_socialize_wxcircle = 2130838222;
        public static final int umeng_socialize_wxcircle_gray = 2130838223;
        /**
         * umeng_socialize_x_button is 2130838224, the highest drawable value.
         */
        public static final int umeng_socialize_x_button = 2130838224;
    }

    /**
     * View and item identifiers, declared alphabetically, with values from 2131427328 (decode) to
     * 2131428016 (menu_history_clear_text). Java names are case-sensitive, so webView (2131427441)
     * and webview (2131427336) are two distinct fields with different values. Names reused from
     * other groups, such as empty, title and result_view, are also independent of those groups'
     * values.
     */
    public static final class Id {
        /**
         * AlipayTitle is the only entry here that starts with a capital letter. String order puts
         * capitals before lowercase letters, so it heads the group although its value, 2131427442,
         * is mid-range.
         */
        public static final int AlipayTitle = 2131427442;
        public static final int addReflection = 2131427348;
        public static final int adjustWidth = 2131427349;
        public static final int app_picker_list_item_icon = 2131427444;
        public static final int app_picker_list_item_label = 2131427445;
        public static final int ark_app = 2131427448;
        public static final int ark_back = 2131427447;
        public static final int ark_button = 2131427451;
        public static final int ark_content = 2131427452;
        public static final int ark_search = 2131427450;
        public static final int ark_title = 2131427449;
        public static final int ark_title_bar = 2131427446;
        public static final int barcode_image_view = 2131427456;
        public static final int bookmark_title = 2131427453;
        public static final int bookmark_url = 2131427454;
        public static final int both = 2131427339;
        public static final int btn_refresh = 2131427443;
        public static final int circle = 2131427350;
        public static final int contents_supplement_text_view = 2131427463;
        public static final int contents_text_view = 2131427462;
        /**
         * decode, decode_failed and decode_succeeded are 2131427328, 2131427329 and 2131427330.
         * With launch_product_query, quit, restart_preview and return_scan_result (…331 to …334),
         * they are the seven lowest Id values.
         */
        public static final int decode = 2131427328;
        public static final int decode_failed = 2131427329;
        public static final int decode_succeeded = 2131427330;
        public static final int dialog_button_group = 2131427636;
        public static final int dialog_content_view = 2131427635;
        public static final int dialog_divider = 2131427633;
        public static final int dialog_message = 2131427634;
        public static final int dialog_split_v = 2131427638;
        public static final int dialog_title = 2131427632;
        public static final int disabled = 2131427340;
        /**
         * Id.empty (2131427667) and Layout.empty (2130903120) share a name but not a value, so
         * passing one where the other is expected would name a different resource.
         */
        public static final int empty = 2131427667;
        public static final int fl_inner = 2131427853;
        public static final int flip = 2131427346;
        public static final int format_text_view = 2131427457;
        public static final int gridview = 2131427335;
        public static final int header = 2131427917;
        public static final int help_contents = 2131427755;
        public static final int history_detail = 2131427766;
        public static final int history_title = 2131427765;
        public static final int image_view = 2131427668;
        public static final int launch_product_query = 2131427331;
        public static final int left_button = 2131427637;
        public static final int listView = 2131427903;
        public static final int loading = 2131427372;
        public static final int mainView = 2131427440;
        public static final int manualOnly = 2131427341;
        /**
         * The menu_ ids take 2131428006 to 2131428016 and include the highest Id values. They are
         * distinct from the String.menu_ entries of the same names, for example Id.menu_help
         * 2131428009 against String.menu_help 2131492905.
         */
        public static final int menu_encode = 2131428010;
        public static final int menu_help = 2131428009;
        public static final int menu_history = 2131428007;
        public static final int menu_history_clear_text = 2131428016;
        public static final int menu_history_send = 2131428015;
        public static final int menu_settings = 2131428008;
        public static final int menu_share = 2131428006;
        public static final int meta_text_view = 2131427461;
        public static final int meta_text_view_label = 2131427460;
        public static final int no_network = 2131427375;
        public static final int normal = 2131427351;
        public static final int page_number_view = 2131427862;
        public static final int preview_view = 2131427355;
        public static final int progress_bar_parent = 2131427927;
        public static final int pullDownFromTop = 2131427342;
        public static final int pullFromEnd = 2131427343;
        public static final int pullFromStart = 2131427344;
        public static final int pullUpFromBottom = 2131427345;
        /**
         * The four pull_to_refresh_ ids hold 2131427854 (image), 2131427855 (progress), 2131427857
         * (sub_text) and 2131427856 (text). sub_text sorts before text but has the higher value.
         */
        public static final int pull_to_refresh_image = 2131427854;
        public static final int pull_to_refresh_progress = 2131427855;
        public static final int pull_to_refresh_sub_text = 2131427857;
        public static final int pull_to_refresh_text = 2131427856;
        /**
         * pull_view is 2131427553, while pull_view_fl is 2131427852. The similar names are far
         * apart in value.
         */
        public static final int pull_view = 2131427553;
        public static final int pull_view_fl = 2131427852;
        public static final int query_button = 2131427860;
        public static final int query_text_view = 2131427859;
        public static final int quit = 2131427332;
        public static final int restart_preview = 2131427333;
        public static final int result_button_view = 2131427464;
        public static final int result_list_view = 2131427861;
        public static final int result_view = 2131427455;
        public static final int return_scan_result = 2131427334;
        public static final int right_button = 2131427639;
        public static final int rotate = 2131427347;
        public static final int scrollview = 2131427337;
        public static final int search_text = 2131427902;
        public static final int section = 2131427900;
        /**
         * The share_ ids run from 2131427870 to 2131427874. share_contact_button (…872) has a
         * lower value than share_clipboard_button (…873) although it is declared after it.
         */
        public static final int share_app_button = 2131427870;
        public static final int share_bookmark_button = 2131427871;
        public static final int share_clipboard_button = 2131427873;
        public static final int share_contact_button = 2131427872;
        public static final int share_text_view = 2131427874;
        public static final int slideBar = 2131427904;
        public static final int snippet_view = 2131427863;
        public static final int status_view = 2131427465;
        public static final int time_text_view = 2131427459;
        /**
         * Id.title is 2131427474. It shares its name with Drawable2.title and is a different
         * number.
         */
        public static final int title = 2131427474;
        public static final int type_text_view = 2131427458;
        /**
         * The umeng_common_ ids take 2131427893 to 2131427899, in an order unrelated to their
         * declaration: progress_text is lowest at …893 and progress_bar highest at …899.
         */
        public static final int umeng_common_notification = 2131427897;
        public static final int umeng_common_notification_controller = 2131427894;
        public static final int umeng_common_progress_bar = 2131427899;
        public static final int umeng_common_progress_text = 2131427893;
        public static final int umeng_common_rich_notification_cancel = 2131427896;
        public static final int umeng_common_rich_notification_continue = 2131427895;
        public static final int umeng_common_title = 2131427898;
        public static final int umeng_socialize_alert_body = 2131427907;
        public static final int umeng_socialize_alert_button = 2131427909;
        public static final int umeng_socialize_alert_footer = 2131427908;
        public static final int umeng_socialize_avatar_imv = 2131427884;
        public static final int umeng_socialize_bind_cancel = 2131427916;
        public static final int umeng_socialize_bind_douban = 2131427914;
        public static final int umeng_socialize_bind_no_tip = 2131427915;
        public static final int umeng_socialize_bind_qzone = 2131427910;
        public static final int umeng_socialize_bind_renren = 2131427913;
        public static final int umeng_socialize_bind_sina = 2131427912;
        public static final int umeng_socialize_bind_tel = 2131427911;
        public static final int umeng_socialize_first_area = 2131427920;
        public static final int umeng_socialize_first_area_title = 2131427919;
        public static final int umeng_socialize_follow = 2131427925;
        public static final int umeng_socialize_follow_check = 2131427926;
        public static final int umeng_socialize_follow_layout = 2131427931;
        public static final int umeng_socialize_full_alert_dialog_divider = 2131427923;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 2131427886;
        public static final int umeng_socialize_full_alert_dialog_item_status = 2131427888;
        public static final int umeng_socialize_full_alert_dialog_item_text = 2131427887;
        public static final int umeng_socialize_line_serach = 2131427901;
        public static final int umeng_socialize_list_fds = 2131427881;
        public static final int umeng_socialize_list_fds_root = 2131427883;
        public static final int umeng_socialize_list_progress = 2131427882;
        public static final int umeng_socialize_list_recently_fds_root = 2131427880;
        public static final int umeng_socialize_location_ic = 2131427933;
        public static final int umeng_socialize_location_progressbar = 2131427934;
        public static final int umeng_socialize_platforms_lv = 2131427891;
        public static final int umeng_socialize_platforms_lv_second = 2131427892;
        public static final int umeng_socialize_post_fetch_image = 2131427941;
        public static final int umeng_socialize_progress = 2131427905;
        public static final int umeng_socialize_second_area = 2131427922;
        public static final int umeng_socialize_second_area_title = 2131427921;
        public static final int umeng_socialize_share_at = 2131427935;
        public static final int umeng_socialize_share_bottom_area = 2131427930;
        public static final int umeng_socialize_share_edittext = 2131427939;
        public static final int umeng_socialize_share_info = 2131427890;
        public static final int umeng_socialize_share_location = 2131427932;
        public static final int umeng_socialize_share_previewImg = 2131427936;
        public static final int umeng_socialize_share_previewImg_progressbar = 2131427938;
        public static final int umeng_socialize_share_previewImg_remove = 2131427937;
        public static final int umeng_socialize_share_root = 2131427928;
        public static final int umeng_socialize_share_titlebar = 2131427929;
        public static final int umeng_socialize_share_word_num = 2131427940;
        public static final int umeng_socialize_shareboard_image = 2131427942;
        public static final int umeng_socialize_shareboard_pltform_name = 2131427943;
        public static final int umeng_socialize_spinner_img = 2131427944;
        public static final int umeng_socialize_spinner_txt = 2131427945;
        public static final int umeng_socialize_switcher = 2131427879;
        public static final int umeng_socialize_text_view = 2131427885;
        public static final int umeng_socialize_tipinfo = 2131427906;
        public static final int umeng_socialize_title = 2131427889;
        public static final int umeng_socialize_title_bar_leftBt = 2131427946;
        public static final int umeng_socialize_title_bar_middleTv = 2131427947;
        public static final int umeng_socialize_title_bar_middle_tab = 2131427948;
        public static final int umeng_socialize_title_bar_rightBt = 2131427951;
        public static final int umeng_socialize_title_bar_rightBt_progress = 2131427952;
        public static final int umeng_socialize_title_middle_left = 2131427949;
        public static final int umeng_socialize_title_middle_right = 2131427950;
        public static final int umeng_socialize_titlebar = 2131427924;
        public static final int umeng_xp_ScrollView = 2131427918;
        public static final int viewfinder_view = 2131427356;
        /**
         * webView (2131427441) and webview on the next line (2131427336) differ only in the case
         * of one letter. Each is a separate constant, and choosing the wrong spelling compiles but
         * names the other view.
         */
        public static final int webView = 2131427441;
        public static final int webview = 2131427336;
    }

    /**
     * Layout identifiers, declared alphabetically, with values from 2130903057 (alipay) to
     * 2130903264 (umeng_socialize_titile_bar). Several names, capture, encode, empty, help and
     * share, also appear in other groups with unrelated values.
     */
    public static final class Layout {
        public static final int alipay = 2130903057;
        public static final int alipay_title = 2130903058;
        public static final int app_picker_list_item = 2130903059;
        public static final int ark_adapter_dropdown_item = 2130903060;
        public static final int ark_adapter_item = 2130903061;
        public static final int ark_root_view = 2130903062;
        public static final int bookmark_picker_list_item = 2130903063;
        /**
         * Layout.capture (2130903064) and Menu2.capture (2131623936) share a name but are separate
         * resources with different numbers.
         */
        public static final int capture = 2130903064;
        public static final int dialog_alert = 2130903113;
        public static final int empty = 2130903120;
        public static final int encode = 2130903121;
        public static final int fragment_tab = 2130903161;
        public static final int help = 2130903165;
        public static final int history_list_item = 2130903170;
        /**
         * The pull_ layouts run from 2130903224 to 2130903228. pull_grid_fragment,
         * pull_list_fragment and the two pull_to_refresh_header_ layouts come first, and
         * pull_web_fragment is last at …228.
         */
        public static final int pull_grid_fragment = 2130903224;
        public static final int pull_list_fragment = 2130903225;
        public static final int pull_to_refresh_header_horizontal = 2130903226;
        public static final int pull_to_refresh_header_vertical = 2130903227;
        public static final int pull_web_fragment = 2130903228;
        public static final int search_book_contents = 2130903230;
        public static final int search_book_contents_header = 2130903231;
        public static final int search_book_contents_list_item = 2130903232;
        public static final int share = 2130903238;
        /**
         * From here to the last entry the values rise by one per line, from 2130903244 to
         * 2130903264, because alphabetical and value order coincide in this run.
         */
        public static final int umeng_bak_at_list = 2130903244;
        public static final int umeng_bak_at_list_item = 2130903245;
        public static final int umeng_bak_platform_item_simple = 2130903246;
        public static final int umeng_bak_platform_selector_dialog = 2130903247;
        public static final int umeng_common_download_notification = 2130903248;
        public static final int umeng_socialize_at_item = 2130903249;
        public static final int umeng_socialize_at_overlay = 2130903250;
        public static final int umeng_socialize_at_view = 2130903251;
        public static final int umeng_socialize_base_alert_dialog = 2130903252;
        public static final int umeng_socialize_base_alert_dialog_button = 2130903253;
        public static final int umeng_socialize_bind_select_dialog = 2130903254;
        public static final int umeng_socialize_composer_header = 2130903255;
        public static final int umeng_socialize_failed_load_page = 2130903256;
        public static final int umeng_socialize_full_alert_dialog = 2130903257;
        public static final int umeng_socialize_full_alert_dialog_item = 2130903258;
        public static final int umeng_socialize_full_curtain = 2130903259;
        public static final int umeng_socialize_oauth_dialog = 2130903260;
        public static final int umeng_socialize_post_share = 2130903261;
        public static final int umeng_socialize_shareboard_item = 2130903262;
        public static final int umeng_socialize_simple_spinner_item = 2130903263;
        public static final int umeng_socialize_titile_bar = 2130903264;
    }

    /**
     * Three menu identifiers: capture 2131623936, encode 2131623937 and history 2131623943. They
     * hold the largest values in this class, all still below Integer.MAX_VALUE (2147483647), so
     * they fit in an int without overflow.
     */
    public static final class Menu2 {
        public static final int capture = 2131623936;
        public static final int encode = 2131623937;
        public static final int history = 2131623943;
    }

    /**
     * Four raw-resource identifiers: admin_tpl 2131165184, beep 2131165185, index_tpl 2131165190
     * and omx_config 2131165191. They are declared alphabetically, which here also matches value
     * order.
     */
    public static final class Raw {
        public static final int admin_tpl = 2131165184;
        public static final int beep = 2131165185;
        public static final int index_tpl = 2131165190;
        public static final int omx_config = 2131165191;
    }

    /**
     * Because this nested class is named String, the simple name String inside Resources2 refers
     * to Resources2.String, not java.lang.String. Any code written inside Resources2, or in a file
     * that imports Resources2.String, needs to spell out java.lang.String to mean the text type.
     * The entries are declared alphabetically, with values from 2131492864 (app_name) to
     * 2131493701 (tasks_b).
     */
    public static final class String {
        /**
         * account is 2131493205, while account_ban on the next line is 2131493125. Alphabetical
         * neighbours here can be far apart in value.
         */
        public static final int account = 2131493205;
        public static final int account_ban = 2131493125;
        public static final int activity_web = 2131493126;
        public static final int agree_2g3g = 2131493410;
        public static final int amount = 2131493231;
        public static final int app_config_url = 2131493117;
        public static final int app_global_notification = 2131493135;
        /**
         * app_name holds 2131492864. app_picker_name (…865), bookmark_picker_name (…866) and the
         * button_ entries (…867 to …889) follow it in consecutive values.
         */
        public static final int app_name = 2131492864;
        public static final int app_picker_name = 2131492865;
        public static final int appkey_hiido = 2131493107;
        public static final int at = 2131493416;
        public static final int avatar_label = 2131493195;
        public static final int award = 2131493693;
        public static final int award_finished = 2131493695;
        public static final int award_info = 2131493694;
        public static final int award_ten = 2131493696;
        public static final int award_ten_info = 2131493697;
        public static final int back_homepage = 2131493403;
        public static final int balance = 2131493219;
        public static final int bangding_green_bean = 2131493212;
        public static final int barrage_close = 2131493430;
        public static final int barrage_off = 2131493331;
        public static final int barrage_on = 2131493330;
        public static final int barrage_open = 2131493429;
        public static final int barrage_state = 2131493248;
        public static final int barrage_turn_off = 2131493333;
        public static final int barrage_turn_on = 2131493332;
        public static final int bbs = 2131493320;
        /**
         * The bet_ entries span 2131493454 (bet_order_number) to 2131493483 (bet_unfinished).
         * Their failure messages, bet_failed_not_enough_money through bet_failed_amount_no_enough,
         * are …471 to …475, in an order set by value rather than by name.
         */
        public static final int bet = 2131493478;
        public static final int bet_cancel = 2131493479;
        public static final int bet_failed_amount_no_enough = 2131493475;
        public static final int bet_failed_bought = 2131493474;
        public static final int bet_failed_close = 2131493473;
        public static final int bet_failed_not_enough_money = 2131493471;
        public static final int bet_failed_unknown = 2131493472;
        public static final int bet_max = 2131493464;
        public static final int bet_no_banker = 2131493463;
        public static final int bet_odds = 2131493458;
        public static final int bet_odds_hint = 2131493460;
        public static final int bet_odds_null = 2131493459;
        public static final int bet_order_my_bean = 2131493455;
        public static final int bet_order_number = 2131493454;
        public static final int bet_place_order = 2131493456;
        public static final int bet_pond_not_enough = 2131493476;
        public static final int bet_pond_not_enough_2 = 2131493477;
        public static final int bet_success = 2131493470;
        public static final int bet_suspend = 2131493482;
        public static final int bet_unfinished = 2131493483;
        public static final int bet_zero = 2131493461;
        public static final int bind_phone_limit = 2131493362;
        public static final int bookmark_picker_name = 2131492866;
        public static final int brightness = 2131493334;
        public static final int button_add_calendar = 2131492867;
        public static final int button_add_contact = 2131492868;
        public static final int button_book_search = 2131492869;
        public static final int button_cancel = 2131492870;
        public static final int button_custom_product_search = 2131492871;
        public static final int button_dial = 2131492872;
        public static final int button_email = 2131492873;
        public static final int button_get_directions = 2131492874;
        public static final int button_mms = 2131492875;
        public static final int button_ok = 2131492876;
        public static final int button_open_browser = 2131492877;
        public static final int button_product_search = 2131492878;
        public static final int button_search_book_contents = 2131492879;
        public static final int button_share_app = 2131492880;
        public static final int button_share_bookmark = 2131492881;
        public static final int button_share_by_email = 2131492882;
        public static final int button_share_by_sms = 2131492883;
        public static final int button_share_clipboard = 2131492884;
        public static final int button_share_contact = 2131492885;
        public static final int button_show_map = 2131492886;
        public static final int button_sms = 2131492887;
        public static final int button_web_search = 2131492888;
        public static final int button_wifi = 2131492889;
        public static final int can_not_recharge = 2131493217;
        public static final int can_not_to_market = 2131493314;
        public static final int cancel = 2131493052;
        public static final int cancel_install_alipay = 2131493059;
        public static final int cancel_install_msp = 2131493058;
        public static final int cancel_reg = 2131493139;
        public static final int change_avater = 2131493198;
        public static final int change_channel = 2131493364;
        public static final int change_definition = 2131493436;
        public static final int channel_text_deny_all = 2131493356;
        public static final int channel_text_deny_guest = 2131493357;
        public static final int channel_text_deny_me = 2131493358;
        public static final int channel_text_length_exceeded = 2131493353;
        public static final int channel_text_too_fast = 2131493355;
        public static final int channel_text_waiting = 2131493354;
        public static final int channelname = 2131493108;
        public static final int cj_loading = 2131493699;
        public static final int clear_all_history_search = 2131493276;
        public static final int clear_history_search = 2131493292;
        /**
         * The clearcache entries use 2131493261 to 2131493267. Within the dialog set, title is
         * …264, test …265, confirm …266 and cancel …267, so declaration order (cancel, confirm,
         * test, title) is the reverse of value order.
         */
        public static final int clearcache = 2131493261;
        public static final int clearcache_dialog_cancel = 2131493267;
        public static final int clearcache_dialog_confirm = 2131493266;
        public static final int clearcache_dialog_test = 2131493265;
        public static final int clearcache_dialog_title = 2131493264;
        public static final int clearcache_nofile = 2131493263;
        public static final int clearcache_success = 2131493262;
        public static final int click_get = 2131493507;
        public static final int click_login = 2131493311;
        public static final int click_to_recharge = 2131493224;
        public static final int com_facebook_loading = 2131493049;
        public static final int company_a = 2131493131;
        public static final int company_b = 2131493132;
        public static final int confirm = 2131493322;
        public static final int confirm_title = 2131493050;
        public static final int connect_server_failed_to_login = 2131493405;
        public static final int content_description_icon = 2131493053;
        /**
         * contents_contact through contents_text hold 2131492890 to 2131492895.
         * Color2.contents_text (2131296256) is a separate colour identifier with the same simple
         * name.
         */
        public static final int contents_contact = 2131492890;
        public static final int contents_email = 2131492891;
        public static final int contents_location = 2131492892;
        public static final int contents_phone = 2131492893;
        public static final int contents_sms = 2131492894;
        public static final int contents_text = 2131492895;
        public static final int continue_use = 2131493273;
        public static final int copy = 2131493281;
        public static final int copy_success = 2131493300;
        public static final int current_definition = 2131493435;
        public static final int current_version = 2131493252;
        public static final int daily_app_config_url = 2131493118;
        public static final int daily_update_url = 2131493114;
        /**
         * defaule_channel_name (2131493327) and default_channel_name on the next line (2131493109)
         * are two separate identifiers with different values. A near-identical spelling selects a
         * different entry.
         */
        public static final int defaule_channel_name = 2131493327;
        public static final int default_channel_name = 2131493109;
        public static final int default_looker_count = 2131493312;
        public static final int default_my_nickname = 2131493344;
        public static final int default_others_nickname = 2131493345;
        public static final int default_presenter_name = 2131493110;
        public static final int default_start_time = 2131493313;
        public static final int delete_user = 2131493188;
        public static final int description_none = 2131493079;
        public static final int digger_best = 2131493421;
        public static final int discovery = 2131493206;
        public static final int downing_package = 2131493134;
        public static final int download = 2131493056;
        public static final int download_cancel = 2131493539;
        public static final int download_fail = 2131493057;
        public static final int download_start = 2131493540;
        public static final int downloading = 2131493541;
        public static final int empty_discovery = 2131493287;
        public static final int empty_history = 2131493286;
        public static final int empty_list = 2131493111;
        public static final int empty_load_more = 2131493294;
        public static final int empty_message = 2131493289;
        public static final int empty_nickname = 2131493196;
        public static final int empty_notification = 2131493141;
        public static final int empty_reg = 2131493140;
        public static final int empty_search = 2131493288;
        public static final int encrypt_channel = 2131493408;
        public static final int ensure = 2131493051;
        public static final int entertainment = 2131493298;
        public static final int err_empty_text = 2131493347;
        public static final int expected_earning = 2131493462;
        public static final int fans_add_pic = 2131493670;
        public static final int fans_add_pic_limit = 2131493672;
        public static final int fans_administrator = 2131493593;
        public static final int fans_allow_comment = 2131493596;
        public static final int fans_cancel_administrator = 2131493594;
        public static final int fans_cancel_follow = 2131493641;
        public static final int fans_cancel_follow_confirm = 2131493642;
        public static final int fans_cancle_mute_fail = 2131493618;
        public static final int fans_cancle_mute_success = 2131493617;
        public static final int fans_click_play = 2131493668;
        public static final int fans_comment = 2131493586;
        public static final int fans_comment_fail = 2131493650;
        public static final int fans_comment_fail_http_error = 2131493653;
        public static final int fans_comment_fail_nocomment = 2131493652;
        public static final int fans_comment_fail_noexist = 2131493651;
        public static final int fans_complain_fail = 2131493614;
        public static final int fans_complain_success = 2131493613;
        public static final int fans_count = 2131493579;
        public static final int fans_delete_comment = 2131493686;
        public static final int fans_delete_comment_and_mute = 2131493687;
        public static final int fans_detail = 2131493589;
        public static final int fans_details_empty = 2131493680;
        public static final int fans_divider_admin = 2131493597;
        public static final int fans_divider_fans = 2131493598;
        public static final int fans_fanslist = 2131493588;
        public static final int fans_follow = 2131493645;
        public static final int fans_follow_empty = 2131493678;
        public static final int fans_follow_now = 2131493646;
        public static final int fans_follow_success = 2131493647;
        public static final int fans_follow_unlogin = 2131493682;
        public static final int fans_forbid_comment = 2131493595;
        public static final int fans_has_follow = 2131493675;
        public static final int fans_has_follow_too_many = 2131493677;
        public static final int fans_has_not_follow = 2131493676;
        public static final int fans_hint_search = 2131493639;
        public static final int fans_hint_search_empty = 2131493640;
        public static final int fans_host_empty = 2131493658;
        public static final int fans_host_list = 2131493580;
        public static final int fans_host_message_empty = 2131493683;
        public static final int fans_leave_channel = 2131493684;
        public static final int fans_list = 2131493601;
        public static final int fans_list_empty = 2131493685;
        public static final int fans_living = 2131493673;
        public static final int fans_login = 2131493649;
        public static final int fans_login_fail = 2131493648;
        public static final int fans_message_list_empty = 2131493681;
        public static final int fans_more = 2131493599;
        public static final int fans_msg_cancel_rejection = 2131493638;
        public static final int fans_msg_delete = 2131493635;
        public static final int fans_msg_delete_confirm = 2131493636;
        public static final int fans_msg_rejection = 2131493637;
        public static final int fans_msgtitle = 2131493592;
        public static final int fans_mute_fail = 2131493616;
        public static final int fans_mute_success = 2131493615;
        public static final int fans_mylevel = 2131493587;
        public static final int fans_newmsg = 2131493591;
        public static final int fans_no_follow = 2131493643;
        public static final int fans_not_living = 2131493674;
        public static final int fans_operate_cancle_follow_fail = 2131493612;
        public static final int fans_operate_cancle_follow_success = 2131493611;
        public static final int fans_operate_cancle_forbid_fail = 2131493630;
        public static final int fans_operate_cancle_forbid_success = 2131493629;
        public static final int fans_operate_cancle_praised_fail = 2131493634;
        public static final int fans_operate_cancle_praised_success = 2131493633;
        public static final int fans_operate_cancle_setadmin_fail = 2131493626;
        public static final int fans_operate_cancle_setadmin_success = 2131493625;
        public static final int fans_operate_delete_fail = 2131493622;
        public static final int fans_operate_delete_success = 2131493621;
        public static final int fans_operate_follow_fail = 2131493620;
        public static final int fans_operate_follow_success = 2131493619;
        public static final int fans_operate_forbid_fail = 2131493628;
        public static final int fans_operate_forbid_success = 2131493627;
        public static final int fans_operate_praised_fail = 2131493632;
        public static final int fans_operate_praised_success = 2131493631;
        public static final int fans_operate_setadmin_fail = 2131493624;
        public static final int fans_operate_setadmin_success = 2131493623;
        public static final int fans_photo = 2131493661;
        public static final int fans_photo_limit = 2131493605;
        public static final int fans_please_login = 2131493654;
        public static final int fans_praised = 2131493585;
        public static final int fans_press_no_permission = 2131493667;
        public static final int fans_press_talk = 2131493665;
        public static final int fans_query_querying = 2131493656;
        public static final int fans_query_single_post_fail = 2131493655;
        public static final int fans_recommend = 2131493644;
        public static final int fans_record_again = 2131493669;
        public static final int fans_record_too_short = 2131493671;
        public static final int fans_reply = 2131493590;
        public static final int fans_report = 2131493584;
        public static final int fans_report_advertisement = 2131493691;
        public static final int fans_report_defraud = 2131493692;
        public static final int fans_report_pornographic = 2131493690;
        public static final int fans_select_done = 2131493607;
        public static final int fans_select_from_photo = 2131493603;
        public static final int fans_select_photo_title = 2131493606;
        public static final int fans_send_comment_fail = 2131493657;
        public static final int fans_send_post_max = 2131493688;
        public static final int fans_send_replay_max = 2131493689;
        public static final int fans_square = 2131493659;
        public static final int fans_square_empty = 2131493679;
        public static final int fans_take_photo_now = 2131493604;
        public static final int fans_take_pic = 2131493660;
        public static final int fans_time_just_now = 2131493581;
        public static final int fans_time_newmsg_count = 2131493583;
        public static final int fans_time_yesterday = 2131493582;
        public static final int fans_title = 2131493578;
        public static final int fans_unpress_stop = 2131493666;
        public static final int fans_voice = 2131493662;
        public static final int fans_voice_len = 2131493664;
        public static final int fans_word = 2131493663;
        public static final int fans_write = 2131493600;
        public static final int fans_write_hint = 2131493602;
        public static final int fans_write_send = 2131493608;
        public static final int fans_write_send_fail = 2131493610;
        public static final int fans_write_sending = 2131493609;
        public static final int faq = 2131493238;
        public static final int faq_feedback = 2131493239;
        public static final int feedback = 2131493250;
        public static final int feedback_group = 2131493259;
        public static final int feedback_reply = 2131493123;
        public static final int file_downloading = 2131493080;
        public static final int filter_limited = 2131493361;
        public static final int find_version = 2131493253;
        public static final int flower = 2131493209;
        public static final int fluent = 2131493423;
        public static final int forget_password = 2131493151;
        public static final int format_cancel_reg = 2131493143;
        public static final int format_to_string = 2131493225;
        public static final int format_version = 2131493128;
        /**
         * The frame_ entries use two bands: frame_decode_slow1 to 3 and frame_loss_too_much1 and 2
         * at 2131493395 to 2131493400, and the frame_*_info entries at 2131493518 to 2131493524.
         */
        public static final int frame_decode_info = 2131493519;
        public static final int frame_decode_slow1 = 2131493398;
        public static final int frame_decode_slow2 = 2131493399;
        public static final int frame_decode_slow3 = 2131493400;
        public static final int frame_fps_info = 2131493523;
        public static final int frame_info_visible = 2131493524;
        public static final int frame_loss_info = 2131493520;
        public static final int frame_loss_too_much1 = 2131493395;
        public static final int frame_loss_too_much2 = 2131493396;
        public static final int frame_no_video_info = 2131493521;
        public static final int frame_rate_change_result = 2131493522;
        public static final int frame_rate_info = 2131493518;
        public static final int free_register = 2131493153;
        public static final int gambling = 2131493457;
        public static final int gambling_after_login = 2131493466;
        public static final int gambling_all_end = 2131493481;
        public static final int gambling_billion = 2131493449;
        public static final int gambling_end = 2131493467;
        public static final int gambling_green_bean = 2131493446;
        public static final int gambling_loss = 2131493451;
        public static final int gambling_net_unavailable = 2131493465;
        public static final int gambling_no_bet_amount = 2131493468;
        public static final int gambling_no_bet_vs = 2131493469;
        public static final int gambling_not_start = 2131493480;
        public static final int gambling_ten_thousand = 2131493448;
        public static final int gambling_white_bean = 2131493447;
        public static final int gambling_win = 2131493443;
        public static final int game = 2131493275;
        public static final int games = 2131493319;
        public static final int get_bean_free = 2131493388;
        public static final int get_bean_random = 2131493390;
        public static final int get_present_after_login = 2131493387;
        public static final int get_sign_btn = 2131493512;
        public static final int get_sign_btn_disable = 2131493513;
        public static final int get_ticket_title = 2131493497;
        public static final int get_verify_code_fail = 2131493178;
        public static final int getting_bean = 2131493393;
        public static final int getting_verify_code = 2131493185;
        public static final int go_gambling = 2131493394;
        public static final int got_it = 2131493389;
        public static final int got_present = 2131493385;
        public static final int got_present_failed = 2131493386;
        public static final int got_settlement_result = 2131493442;
        public static final int grade = 2131493249;
        public static final int green_bean = 2131493211;
        public static final int greet_text = 2131493348;
        public static final int hard_decode_switch = 2131493325;
        public static final int hard_decoding = 2131493433;
        public static final int has_new_version = 2131493532;
        public static final int hint_feedback = 2131493257;
        public static final int hint_password = 2131493183;
        public static final int hint_recharge = 2131493228;
        public static final int hint_search = 2131493290;
        public static final int hint_user_name = 2131493182;
        public static final int hint_verify_code = 2131493184;
        public static final int history = 2131493297;
        /**
         * history_clear_one_history_text (…897) and history_clear_text (…896) sort as shown by
         * text, but the shorter name has the lower value. The other history_ entries here go up to
         * 2131493547.
         */
        public static final int history_clear_one_history_text = 2131492897;
        public static final int history_clear_text = 2131492896;
        public static final int history_delete = 2131493545;
        public static final int history_email_title = 2131492898;
        public static final int history_empty = 2131492899;
        public static final int history_empty_detail = 2131492900;
        public static final int history_mode_cancel = 2131493546;
        public static final int history_mode_delete = 2131493547;
        public static final int history_search = 2131493291;
        public static final int history_select_all = 2131493543;
        public static final int history_send = 2131492901;
        public static final int history_title = 2131492902;
        public static final int history_unselect_all = 2131493544;
        public static final int hot_recommend = 2131493316;
        /**
         * ids_str_button_ok (2131493077) is declared after ids_str_button_cancel (…078) yet holds
         * the lower value.
         */
        public static final int ids_str_button_cancel = 2131493078;
        public static final int ids_str_button_ok = 2131493077;
        public static final int ids_str_send = 2131493350;
        public static final int input_verify_code = 2131493189;
        public static final int install_alipay = 2131493062;
        public static final int install_msp = 2131493061;
        public static final int invaild_qr_code = 2131493260;
        public static final int invitation_code = 2131493299;
        public static final int invite = 2131493245;
        public static final int invite_cancel = 2131493280;
        public static final int invite_fail = 2131493279;
        public static final int invite_qq = 2131493277;
        public static final int invite_wechat = 2131493278;
        public static final int joining_channel = 2131493374;
        public static final int kick_other_equipment = 2131493323;
        public static final int kicked_joinchannel_other = 2131493324;
        public static final int kicked_out_info = 2131493402;
        /**
         * The kw_ entries occupy 2131493562 to 2131493572 and are spread in an order unrelated to
         * their names: kw_null_list is lowest at …562 and kw_format_progress highest at …572.
         */
        public static final int kw_cancel = 2131493570;
        public static final int kw_continue = 2131493571;
        public static final int kw_format_progress = 2131493572;
        public static final int kw_no_network = 2131493564;
        public static final int kw_null_list = 2131493562;
        public static final int kw_ok = 2131493566;
        public static final int kw_set_network = 2131493565;
        public static final int kw_switch_network = 2131493569;
        public static final int kw_switch_network_tip = 2131493568;
        public static final int kw_tip = 2131493567;
        /**
         * The label_ entries hold 2131493548 to 2131493556. label_koreanstar (…551) is declared
         * after label_god (…552) because of alphabetical order.
         */
        public static final int label_beautifulgod = 2131493548;
        public static final int label_beauty = 2131493549;
        public static final int label_gamepioneer = 2131493550;
        public static final int label_god = 2131493552;
        public static final int label_koreanstar = 2131493551;
        public static final int label_numberone = 2131493556;
        public static final int label_professional = 2131493553;
        public static final int label_recommended = 2131493554;
        public static final int label_videobeauty = 2131493555;
        public static final int leave = 2131493272;
        public static final int live = 2131493274;
        public static final int live_inform = 2131493301;
        public static final int live_list = 2131493363;
        public static final int live_notify = 2131493138;
        public static final int living = 2131493318;
        public static final int loading = 2131493233;
        public static final int local_photos = 2131493203;
        public static final int local_photos_new = 2131493194;
        public static final int login = 2131493154;
        public static final int login_again = 2131493121;
        public static final int login_cancel = 2131493160;
        public static final int login_failed = 2131493158;
        public static final int login_get = 2131493506;
        public static final int login_in_other_equipment = 2131493120;
        public static final int login_now = 2131493242;
        public static final int login_retry = 2131493159;
        public static final int login_timeout = 2131493157;
        public static final int login_to_reg = 2131493293;
        public static final int logining = 2131493180;
        public static final int logout = 2131493254;
        public static final int look_live = 2131493308;
        public static final int looker_count = 2131493306;
        public static final int max_props_number = 2131493384;
        /**
         * menu_encode_mecard through menu_share hold 2131492903 to 2131492908. These are strings
         * and do not share values with the Id.menu_ entries of similar names.
         */
        public static final int menu_encode_mecard = 2131492903;
        public static final int menu_encode_vcard = 2131492904;
        public static final int menu_help = 2131492905;
        public static final int menu_history = 2131492906;
        public static final int menu_settings = 2131492907;
        public static final int menu_share = 2131492908;
        public static final int message_channelDetailTitle = 2131493576;
        public static final int message_comment_title = 2131493574;
        public static final int message_detailTitle = 2131493575;
        public static final int message_title = 2131493573;
        public static final int message_videoloading = 2131493577;
        public static final int mobai_anchor = 2131493417;
        public static final int mobai_times = 2131493418;
        /**
         * The msg_ entries take 26 consecutive values from 2131492909 to 2131492934, in name
         * order.
         */
        public static final int msg_bulk_mode_scanned = 2131492909;
        public static final int msg_camera_framework_bug = 2131492910;
        public static final int msg_default_format = 2131492911;
        public static final int msg_default_meta = 2131492912;
        public static final int msg_default_mms_subject = 2131492913;
        public static final int msg_default_status = 2131492914;
        public static final int msg_default_time = 2131492915;
        public static final int msg_default_type = 2131492916;
        public static final int msg_encode_contents_failed = 2131492917;
        public static final int msg_error = 2131492918;
        public static final int msg_google_books = 2131492919;
        public static final int msg_google_product = 2131492920;
        public static final int msg_intent_failed = 2131492921;
        public static final int msg_invalid_value = 2131492922;
        public static final int msg_redirect = 2131492923;
        public static final int msg_sbc_book_not_searchable = 2131492924;
        public static final int msg_sbc_failed = 2131492925;
        public static final int msg_sbc_no_page_returned = 2131492926;
        public static final int msg_sbc_page = 2131492927;
        public static final int msg_sbc_results = 2131492928;
        public static final int msg_sbc_searching_book = 2131492929;
        public static final int msg_sbc_snippet_unavailable = 2131492930;
        public static final int msg_share_explanation = 2131492931;
        public static final int msg_share_text = 2131492932;
        public static final int msg_sure = 2131492933;
        public static final int msg_unmount_usb = 2131492934;
        public static final int my_lives = 2131493246;
        public static final int my_record = 2131493317;
        public static final int my_red_paper = 2131493268;
        public static final int my_sign = 2131493237;
        public static final int net_alert_title = 2131493409;
        public static final int net_unavailable = 2131493133;
        public static final int network_error = 2131493065;
        public static final int network_unavailable = 2131493406;
        public static final int nickname = 2131493215;
        public static final int no_install_qq = 2131493192;
        public static final int no_install_sina_weibo = 2131493191;
        public static final int no_network = 2131493112;
        public static final int no_red_paper_tips = 2131493269;
        public static final int no_speaker = 2131493370;
        public static final int no_start = 2131493142;
        public static final int no_support = 2131493271;
        public static final int no_video = 2131493407;
        public static final int none = 2131493063;
        public static final int not_remind = 2131493380;
        public static final int not_support_definition = 2131493437;
        public static final int not_support_subscibe = 2131493321;
        public static final int notifications = 2131493247;
        public static final int null_feedback = 2131493256;
        public static final int null_password = 2131493187;
        public static final int null_user_name = 2131493186;
        /**
         * numeric_0 to numeric_9 hold 2131493484 to 2131493493, so numeric_D equals 2131493484 +
         * D. For example numeric_7 is 2131493491. numeric_enter follows at 2131493494.
         */
        public static final int numeric_0 = 2131493484;
        public static final int numeric_1 = 2131493485;
        public static final int numeric_2 = 2131493486;
        public static final int numeric_3 = 2131493487;
        public static final int numeric_4 = 2131493488;
        public static final int numeric_5 = 2131493489;
        public static final int numeric_6 = 2131493490;
        public static final int numeric_7 = 2131493491;
        public static final int numeric_8 = 2131493492;
        public static final int numeric_9 = 2131493493;
        /**
         * numeric_enter is 2131493494, one past numeric_9. A loop that builds digit identifiers as
         * numeric_0 + d must keep d between 0 and 9, or it reaches this entry or an unrelated one.
         */
        public static final int numeric_enter = 2131493494;
        public static final int omx_exception = 2131493326;
        public static final int original = 2131493425;
        public static final int other = 2131493307;
        public static final int other_amount = 2131493227;
        public static final int other_login = 2131493146;
        public static final int password = 2131493145;
        /**
         * The password_ rule messages take 2131493169 to 2131493174. password_short holds the
         * lowest of them although it sorts last.
         */
        public static final int password_cannot_be_chinese_character = 2131493171;
        public static final int password_cannot_be_part_of_username = 2131493173;
        public static final int password_cannot_contain_only_number = 2131493172;
        public static final int password_cannot_contain_repeat_letters = 2131493174;
        public static final int password_cannot_contain_spaces = 2131493170;
        public static final int password_short = 2131493169;
        public static final int pay_with_bean_confirm = 2131493378;
        public static final int pay_with_bean_confirm_msg = 2131493379;
        public static final int pay_with_ycoin_confirm = 2131493376;
        public static final int pay_with_ycoin_confirm_msg = 2131493377;
        public static final int please_enter_props_number = 2131493383;
        public static final int please_select_props = 2131493382;
        /**
         * The preferences_ entries span 2131492935 to 2131492973. The three front_light option
         * labels auto, off and on are …957 to …959 and follow front_light_summary (…955) and
         * front_light_title (…956) in value.
         */
        public static final int preferences_actions_title = 2131492935;
        public static final int preferences_auto_focus_title = 2131492936;
        public static final int preferences_auto_open_web_title = 2131492937;
        public static final int preferences_bulk_mode_summary = 2131492938;
        public static final int preferences_bulk_mode_title = 2131492939;
        public static final int preferences_copy_to_clipboard_title = 2131492940;
        public static final int preferences_custom_product_search_summary = 2131492941;
        public static final int preferences_custom_product_search_title = 2131492942;
        public static final int preferences_decode_1D_industrial_title = 2131492943;
        public static final int preferences_decode_1D_product_title = 2131492944;
        public static final int preferences_decode_Aztec_title = 2131492945;
        public static final int preferences_decode_Data_Matrix_title = 2131492946;
        public static final int preferences_decode_PDF417_title = 2131492947;
        public static final int preferences_decode_QR_title = 2131492948;
        public static final int preferences_device_bug_workarounds_title = 2131492949;
        public static final int preferences_disable_barcode_scene_mode_title = 2131492950;
        public static final int preferences_disable_continuous_focus_summary = 2131492951;
        public static final int preferences_disable_continuous_focus_title = 2131492952;
        public static final int preferences_disable_exposure_title = 2131492953;
        public static final int preferences_disable_metering_title = 2131492954;
        public static final int preferences_front_light_auto = 2131492957;
        public static final int preferences_front_light_off = 2131492958;
        public static final int preferences_front_light_on = 2131492959;
        public static final int preferences_front_light_summary = 2131492955;
        public static final int preferences_front_light_title = 2131492956;
        public static final int preferences_general_title = 2131492960;
        public static final int preferences_invert_scan_summary = 2131492962;
        public static final int preferences_invert_scan_title = 2131492961;
        public static final int preferences_name = 2131492963;
        public static final int preferences_orientation_title = 2131492964;
        public static final int preferences_play_beep_title = 2131492965;
        public static final int preferences_remember_duplicates_summary = 2131492966;
        public static final int preferences_remember_duplicates_title = 2131492967;
        public static final int preferences_result_title = 2131492968;
        public static final int preferences_scanning_title = 2131492969;
        public static final int preferences_search_country = 2131492970;
        public static final int preferences_supplemental_summary = 2131492971;
        public static final int preferences_supplemental_title = 2131492972;
        public static final int preferences_vibrate_title = 2131492973;
        public static final int presenter_info_page_goto_fans_coil = 2131493340;
        public static final int presenter_info_page_no_fans_coil = 2131493341;
        public static final int presenter_info_page_subscribe = 2131493342;
        public static final int presenter_info_page_unsubscribe = 2131493343;
        public static final int press_again_to_exit = 2131493255;
        public static final int price = 2131493229;
        public static final int price_introduction = 2131493221;
        public static final int processing = 2131493055;
        public static final int props_default_price = 2131493381;
        public static final int props_number = 2131493365;
        public static final int props_to_presenter = 2131493351;
        public static final int props_unit = 2131493352;
        public static final int props_units = 2131493414;
        public static final int props_units_2 = 2131493415;
        /**
         * The pull_to_refresh_ strings use 2131492987 to 2131492993. The from_bottom set is …990
         * to …992, and the plain pull, release and refreshing labels are …987 to …989, with
         * tap_label at …993.
         */
        public static final int pull_to_refresh_from_bottom_pull_label = 2131492990;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131492992;
        public static final int pull_to_refresh_from_bottom_release_label = 2131492991;
        public static final int pull_to_refresh_pull_label = 2131492987;
        public static final int pull_to_refresh_refreshing_label = 2131492989;
        public static final int pull_to_refresh_release_label = 2131492988;
        public static final int pull_to_refresh_tap_label = 2131492993;
        public static final int qq_login = 2131493147;
        public static final int query_download = 2131493538;
        public static final int querying = 2131493232;
        public static final int quit_channel = 2131493411;
        public static final int recharge = 2131493214;
        public static final int recharge_coin = 2131493222;
        public static final int recharge_failed = 2131493218;
        public static final int recharge_right_now = 2131493230;
        public static final int recharging = 2131493220;
        public static final int recommend_live = 2131493304;
        public static final int red_paper_count = 2131493270;
        public static final int redo = 2131493060;
        public static final int refresh = 2131493054;
        public static final int refuel_ticket = 2131493496;
        public static final int reg_fail = 2131493296;
        public static final int reg_schedule = 2131493309;
        public static final int regged = 2131493310;
        public static final int register = 2131493152;
        public static final int register_fail = 2131493179;
        public static final int registering = 2131493181;
        public static final int remain_next_award = 2131493392;
        public static final int remain_time_award = 2131493391;
        public static final int reply_begin = 2131493258;
        /**
         * The result_ entries hold eleven consecutive values, 2131492974 to 2131492984, in name
         * order.
         */
        public static final int result_address_book = 2131492974;
        public static final int result_calendar = 2131492975;
        public static final int result_email_address = 2131492976;
        public static final int result_geo = 2131492977;
        public static final int result_isbn = 2131492978;
        public static final int result_product = 2131492979;
        public static final int result_sms = 2131492980;
        public static final int result_tel = 2131492981;
        public static final int result_text = 2131492982;
        public static final int result_uri = 2131492983;
        public static final int result_wifi = 2131492984;
        public static final int retry = 2131493404;
        public static final int save = 2131493236;
        public static final int sbc_name = 2131492985;
        public static final int scan = 2131493244;
        public static final int search = 2131493207;
        public static final int send = 2131493368;
        public static final int send_message_after_login = 2131493359;
        public static final int send_msg_net_unavaliable = 2131493375;
        public static final int send_out = 2131493412;
        public static final int send_props = 2131493367;
        public static final int send_props_after_login = 2131493373;
        public static final int send_props_failed = 2131493369;
        public static final int send_text_failed = 2131493360;
        public static final int send_to = 2131493413;
        public static final int set_network = 2131493064;
        public static final int setting = 2131493243;
        /**
         * The setting_ entries span 2131493422 to 2131493440. setting_omx (…439) has a lower value
         * than setting_not_support_omx (…440), though it is declared after it.
         */
        public static final int setting_barrage = 2131493428;
        public static final int setting_brightness = 2131493426;
        public static final int setting_definition = 2131493422;
        public static final int setting_not_support_omx = 2131493440;
        public static final int setting_omx = 2131493439;
        public static final int setting_subscribe = 2131493438;
        public static final int setting_video_player = 2131493432;
        public static final int setting_volume = 2131493427;
        public static final int setting_zero = 2131493431;
        public static final int settlement_and = 2131493452;
        public static final int settlement_income = 2131493444;
        public static final int settlement_lose = 2131493445;
        public static final int settlement_more_than = 2131493450;
        public static final int settlement_result_title = 2131493441;
        public static final int settlement_title = 2131493453;
        public static final int share_content = 2131493283;
        public static final int share_pengyouquan = 2131493526;
        public static final int share_qq = 2131493528;
        public static final int share_qqkongjian = 2131493529;
        public static final int share_title = 2131493282;
        public static final int share_weixin = 2131493525;
        public static final int share_xinlangweibo = 2131493527;
        public static final int shoot = 2131493202;
        public static final int shoot_new = 2131493193;
        public static final int show_simple_num = 2131493241;
        public static final int sign = 2131493216;
        public static final int sign_after_login = 2131493514;
        public static final int sign_in = 2131493511;
        public static final int sign_name = 2131493508;
        public static final int sign_network_unavailable = 2131493515;
        public static final int sign_no_content = 2131493240;
        public static final int sign_no_presenter = 2131493516;
        public static final int sign_number = 2131493510;
        public static final int sign_title = 2131493509;
        public static final int sina_login = 2131493148;
        public static final int soft_decoding = 2131493434;
        public static final int sorry_unknow_error = 2131493168;
        public static final int speak_one = 2131493349;
        public static final int standard = 2131493424;
        public static final int stop_third_login = 2131493149;
        /**
         * The str_ date and time entries occupy 2131493066 to 2131493071. By value the order is
         * str_today, str_yesterday, str_day_before_yesterday, str_time_format,
         * str_short_date_format, str_date_format, not the alphabetical order shown.
         */
        public static final int str_date_format = 2131493071;
        public static final int str_day_before_yesterday = 2131493068;
        public static final int str_short_date_format = 2131493070;
        public static final int str_time_format = 2131493069;
        public static final int str_today = 2131493066;
        public static final int str_yesterday = 2131493067;
        public static final int string_none = 2131493127;
        public static final int subscribe_success = 2131493328;
        public static final int switch_amount = 2131493226;
        public static final int switch_to_standard = 2131493397;
        public static final int sync_qq_info_fail = 2131493190;
        /**
         * sysmsg_fmt0 to sysmsg_fmt4 take 2131493072 to 2131493076, so sysmsg_fmtK equals
         * 2131493072 + K for K from 0 to 4.
         */
        public static final int sysmsg_fmt0 = 2131493072;
        public static final int sysmsg_fmt1 = 2131493073;
        public static final int sysmsg_fmt2 = 2131493074;
        public static final int sysmsg_fmt3 = 2131493075;
        public static final int sysmsg_fmt4 = 2131493076;
        public static final int system_message = 2131493346;
        public static final int tab_chat = 2131493337;
        public static final int tab_game_news = 2131493338;
        public static final int tab_live_list = 2131493339;
        public static final int tab_presenter_info = 2131493336;
        public static final int tasks = 2131493700;
        public static final int tasks_b = 2131493701;
        public static final int test_live = 2131493537;
        public static final int third_can_not_recharge = 2131493234;
        public static final int third_login_fail = 2131493155;
        public static final int third_recharge = 2131493372;
        /**
         * The ticket_ entries and refuel_ticket cover 2131493495 to 2131493505. ticket is the
         * lowest at …495 and ticket_net_unavailable the highest at …505.
         */
        public static final int ticket = 2131493495;
        public static final int ticket_count_down = 2131493501;
        public static final int ticket_get_error = 2131493503;
        public static final int ticket_getting = 2131493502;
        public static final int ticket_got = 2131493504;
        public static final int ticket_login = 2131493499;
        public static final int ticket_login_cancel = 2131493500;
        public static final int ticket_net_unavailable = 2131493505;
        public static final int tip_capture = 2131493557;
        public static final int tip_live_inform = 2131493302;
        public static final int tip_subscription = 2131493303;
        public static final int tips = 2131493124;
        public static final int title_cj = 2131493698;
        public static final int title_license = 2131493542;
        public static final int today_match = 2131493305;
        public static final int tone_1 = 2131493419;
        public static final int tong_2 = 2131493420;
        public static final int too_long_sign = 2131493197;
        public static final int tourists_visit = 2131493122;
        public static final int try_after_recharge = 2131493371;
        public static final int try_too_many_code = 2131493175;
        /**
         * The umeng_common_ strings occupy 2131493081 to 2131493092. action_pause is lowest at
         * …081 and patch_finish highest at …092, an order set by value rather than by name.
         */
        public static final int umeng_common_action_cancel = 2131493082;
        public static final int umeng_common_action_continue = 2131493085;
        public static final int umeng_common_action_info_exist = 2131493083;
        public static final int umeng_common_action_pause = 2131493081;
        public static final int umeng_common_download_failed = 2131493090;
        public static final int umeng_common_download_finish = 2131493091;
        public static final int umeng_common_download_notification_prefix = 2131493086;
        public static final int umeng_common_info_interrupt = 2131493084;
        public static final int umeng_common_network_break_alert = 2131493089;
        public static final int umeng_common_patch_finish = 2131493092;
        public static final int umeng_common_start_download_notification = 2131493087;
        public static final int umeng_common_start_patch_notification = 2131493088;
        public static final int umeng_example_home_btn_plus = 2131493042;
        public static final int umeng_fb_back = 2131493103;
        public static final int umeng_fb_contact_info = 2131493097;
        public static final int umeng_fb_contact_info_hint = 2131493093;
        public static final int umeng_fb_contact_title = 2131493096;
        public static final int umeng_fb_contact_update_at = 2131493094;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131493106;
        public static final int umeng_fb_notification_content_formatter_single_msg = 2131493105;
        public static final int umeng_fb_notification_ticker_text = 2131493104;
        public static final int umeng_fb_powered_by = 2131493102;
        public static final int umeng_fb_reply_content_default = 2131493100;
        public static final int umeng_fb_reply_content_hint = 2131493098;
        public static final int umeng_fb_reply_date_default = 2131493101;
        public static final int umeng_fb_send = 2131493099;
        public static final int umeng_fb_title = 2131493095;
        /**
         * The umeng_socialize_ strings span 2131492994 (network_break_alert) to 2131493048
         * (share). This band lies below most of the app-specific strings that begin at 2131493107.
         */
        public static final int umeng_socialize_back = 2131492997;
        public static final int umeng_socialize_cancel_btn_str = 2131493045;
        public static final int umeng_socialize_comment = 2131492995;
        public static final int umeng_socialize_comment_detail = 2131492996;
        public static final int umeng_socialize_content_hint = 2131493044;
        public static final int umeng_socialize_friends = 2131492999;
        public static final int umeng_socialize_img_des = 2131493047;
        public static final int umeng_socialize_login = 2131493010;
        public static final int umeng_socialize_login_qq = 2131493009;
        public static final int umeng_socialize_msg_hor = 2131493005;
        public static final int umeng_socialize_msg_min = 2131493004;
        public static final int umeng_socialize_msg_sec = 2131493003;
        public static final int umeng_socialize_near_At = 2131492998;
        public static final int umeng_socialize_network_break_alert = 2131492994;
        public static final int umeng_socialize_send = 2131493000;
        public static final int umeng_socialize_send_btn_str = 2131493046;
        public static final int umeng_socialize_share = 2131493048;
        public static final int umeng_socialize_share_content = 2131493008;
        public static final int umeng_socialize_text_add_custom_platform = 2131493041;
        public static final int umeng_socialize_text_authorize = 2131493012;
        public static final int umeng_socialize_text_choose_account = 2131493011;
        public static final int umeng_socialize_text_comment_hint = 2131493016;
        public static final int umeng_socialize_text_douban_key = 2131493038;
        public static final int umeng_socialize_text_friend_list = 2131493017;
        public static final int umeng_socialize_text_loading_message = 2131493032;
        public static final int umeng_socialize_text_login_fail = 2131493015;
        public static final int umeng_socialize_text_qq_key = 2131493035;
        public static final int umeng_socialize_text_qq_zone_key = 2131493036;
        public static final int umeng_socialize_text_renren_key = 2131493037;
        public static final int umeng_socialize_text_sina_key = 2131493034;
        public static final int umeng_socialize_text_tencent_key = 2131493033;
        public static final int umeng_socialize_text_tencent_no_connection = 2131493019;
        public static final int umeng_socialize_text_tencent_no_install = 2131493022;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131493020;
        public static final int umeng_socialize_text_tencent_version_no_match = 2131493021;
        public static final int umeng_socialize_text_ucenter = 2131493014;
        public static final int umeng_socialize_text_unauthorize = 2131493013;
        public static final int umeng_socialize_text_visitor = 2131493018;
        public static final int umeng_socialize_text_waitting = 2131493023;
        public static final int umeng_socialize_text_waitting_message = 2131493031;
        public static final int umeng_socialize_text_waitting_qq = 2131493028;
        public static final int umeng_socialize_text_waitting_qzone = 2131493029;
        public static final int umeng_socialize_text_waitting_redirect = 2131493030;
        public static final int umeng_socialize_text_waitting_share = 2131493043;
        public static final int umeng_socialize_text_waitting_weixin = 2131493024;
        public static final int umeng_socialize_text_waitting_weixin_circle = 2131493025;
        public static final int umeng_socialize_text_waitting_yixin = 2131493026;
        public static final int umeng_socialize_text_waitting_yixin_circle = 2131493027;
        public static final int umeng_socialize_text_weixin_circle_key = 2131493040;
        public static final int umeng_socialize_text_weixin_key = 2131493039;
        public static final int umeng_socialize_tip_blacklist = 2131493001;
        public static final int umeng_socialize_tip_loginfailed = 2131493002;
        public static final int umeng_socialize_ucenter_login_title_guide = 2131493006;
        public static final int umeng_socialize_ucenter_login_title_platform = 2131493007;
        public static final int unLogin = 2131493315;
        public static final int unknow_error_please_try = 2131493176;
        public static final int unreg_fail = 2131493144;
        public static final int unsubscribe_success = 2131493329;
        public static final int update_cancel = 2131493531;
        public static final int update_downloading = 2131493534;
        public static final int update_failed = 2131493536;
        public static final int update_notify_short_message = 2131493137;
        public static final int update_notify_title = 2131493136;
        public static final int update_now = 2131493530;
        public static final int update_recent = 2131493535;
        public static final int update_title = 2131493533;
        public static final int update_url = 2131493113;
        public static final int update_version = 2131493129;
        public static final int upgrade_downloading = 2131493130;
        public static final int upgrade_policy_url = 2131493115;
        public static final int upgrade_policy_url_debug = 2131493116;
        public static final int upload_avatar = 2131493201;
        public static final int upload_avatar_fail = 2131493200;
        public static final int upload_avatar_success = 2131493199;
        public static final int user_info = 2131493204;
        /**
         * The user_name_ rule messages hold 2131493161 to 2131493167 and directly precede the
         * password_ messages at 2131493169 onward.
         */
        public static final int user_name_cannot_contain_following_characters = 2131493165;
        public static final int user_name_cannot_contain_spaces = 2131493166;
        public static final int user_name_cannot_contain_upper_case_letter = 2131493164;
        public static final int user_name_cannot_start_with_dw = 2131493167;
        public static final int user_name_has_been_used = 2131493161;
        public static final int user_name_must_start_with_letter = 2131493163;
        public static final int user_name_short = 2131493162;
        public static final int verification_code_error = 2131493177;
        public static final int version_update = 2131493251;
        public static final int video_load_failed = 2131493401;
        public static final int volume = 2131493335;
        public static final int watch_login = 2131493498;
        public static final int white_bean = 2131493213;
        public static final int widget_numeric_text_view_zero = 2131493517;
        public static final int wifi_changing_network = 2131492986;
        public static final int wrong_list = 2131493284;
        public static final int wrong_list_my_live = 2131493285;
        public static final int wrong_load_more = 2131493295;
        public static final int wrong_system_time_cannot_recharge = 2131493235;
        public static final int wrong_system_time_cannot_third_login = 2131493150;
        public static final int wrong_user_name_or_wrong_password = 2131493156;
        public static final int yb_recharge = 2131493366;
        public static final int yuan = 2131493223;
        public static final int yy_coin = 2131493210;
        public static final int yy_number = 2131493208;
        public static final int yychannel_moblie = 2131493558;
        public static final int yychannel_moblie_ancel_info = 2131493561;
        public static final int yychannel_moblie_fail = 2131493563;
        public static final int yychannel_moblie_intro = 2131493560;
        public static final int yychannel_moblie_title = 2131493559;
        /**
         * zero is 2131493119. It is unrelated to numeric_0 (2131493484) and to setting_zero
         * (2131493431).
         */
        public static final int zero = 2131493119;
    }

    /**
     * Twenty-one style identifiers whose values cover 2131558400 to 2131558420. ResultButton,
     * ShareButton and CaptureTheme hold the lowest three, and AlertDialog through
     * PullHeaderTextAppearance the highest five.
     */
    public static final class Style {
        /**
         * AlertDialog, AppBaseTheme, AppTheme, Pull and PullHeaderTextAppearance are consecutive
         * at 2131558416 to 2131558420, in both name and value order.
         */
        public static final int AlertDialog = 2131558416;
        public static final int AppBaseTheme = 2131558417;
        public static final int AppTheme = 2131558418;
        public static final int CaptureTheme = 2131558402;
        public static final int Pull = 2131558419;
        public static final int PullHeaderTextAppearance = 2131558420;
        /**
         * ResultButton is 2131558400, the lowest style value, and ShareButton is 2131558401.
         * CaptureTheme, declared earlier, is 2131558402.
         */
        public static final int ResultButton = 2131558400;
        public static final int ShareButton = 2131558401;
        /**
         * Theme_UMDefault is 2131558412 and Theme_UMDialog is 2131558411, so the later-declared
         * dialog theme holds the lower value.
         */
        public static final int Theme_UMDefault = 2131558412;
        public static final int Theme_UMDialog = 2131558411;
        public static final int umeng_socialize_action_bar_item_im = 2131558404;
        public static final int umeng_socialize_action_bar_item_tv = 2131558405;
        public static final int umeng_socialize_action_bar_itemlayout = 2131558403;
        public static final int umeng_socialize_dialog_anim_fade = 2131558409;
        public static final int umeng_socialize_dialog_animations = 2131558408;
        public static final int umeng_socialize_divider = 2131558413;
        public static final int umeng_socialize_edit_padding = 2131558415;
        public static final int umeng_socialize_list_item = 2131558414;
        public static final int umeng_socialize_popup_dialog = 2131558407;
        public static final int umeng_socialize_popup_dialog_anim = 2131558406;
        public static final int umeng_socialize_shareboard_animation = 2131558410;
    }

    /**
     * Pairs two int arrays of Attr values with index constants that name positions in them. Each
     * index constant is small (0 to 18), unlike every other field in the class. Unlike the int
     * fields, the arrays are not constant expressions: they are created when this class is
     * initialized and read from it at run time. Each index must stay below its array's length, 2
     * for AsyncImageView and 19 for PullToRefresh; a larger index read would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final class Styleable {
        /**
         * Index 0: AsyncImageView[0] is 2130771987, the value of Attr.stubImage.
         */
        public static final int AsyncImageView_stubImage = 0;
        /**
         * Index 1: AsyncImageView[1] is 2130771988, the value of Attr.type. It is the last valid
         * index into that two-element array.
         */
        public static final int AsyncImageView_type = 1;
        /**
         * Index 16: PullToRefresh[16] is 2130771984, which equals Attr.ptrAdapterViewBackground.
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
         * Index 12: PullToRefresh[12] is 2130771980, which equals Attr.ptrAnimationStyle.
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
         * Index 6: PullToRefresh[6] is 2130771974, which equals Attr.ptrDrawable.
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
         * Index 18: PullToRefresh[18] is 2130771986, which equals Attr.ptrDrawableBottom. It is
         * the highest valid index, because the array holds 19 elements.
         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
         * Index 8: PullToRefresh[8] is 2130771976, which equals Attr.ptrDrawableEnd.
         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
         * Index 7: PullToRefresh[7] is 2130771975, which equals Attr.ptrDrawableStart, one
         * position before ptrDrawableEnd.
         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
         * Index 17: PullToRefresh[17] is 2130771985, which equals Attr.ptrDrawableTop.
         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
         * Index 1: PullToRefresh[1] is 2130771969, which equals Attr.ptrHeaderBackground.
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
         * Index 3: PullToRefresh[3] is 2130771971, which equals Attr.ptrHeaderSubTextColor.
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
         * Index 10: PullToRefresh[10] is 2130771978, which equals Attr.ptrHeaderTextAppearance.
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
         * Index 2: PullToRefresh[2] is 2130771970, which equals Attr.ptrHeaderTextColor.
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
         * Index 14: PullToRefresh[14] is 2130771982, which equals Attr.ptrListViewExtrasEnabled.
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
         * Index 4: PullToRefresh[4] is 2130771972, which equals Attr.ptrMode.
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
         * Index 9: PullToRefresh[9] is 2130771977, which equals Attr.ptrOverScroll.
         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
         * Index 0: PullToRefresh[0] is 2130771968, which equals Attr.ptrRefreshableViewBackground.
         * Every PullToRefresh index equals the Attr value minus this one.
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         * Index 15: PullToRefresh[15] is 2130771983, which equals
         * Attr.ptrRotateDrawableWhilePulling.
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
         * Index 13: PullToRefresh[13] is 2130771981, which equals
         * Attr.ptrScrollingWhileRefreshingEnabled.
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
         * Index 5: PullToRefresh[5] is 2130771973, which equals Attr.ptrShowIndicator.
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
         * Index 11: PullToRefresh[11] is 2130771979, which equals Attr.ptrSubHeaderTextAppearance.
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * Lists Attr.stubImage and Attr.type in rising order. The two AsyncImageView_ constants
         * above are positions in this array, so reordering its elements would make them select the
         * wrong attribute.
         */
        public static final int[] AsyncImageView = {2130771987, 2130771988};
        /**
         * Lists the nineteen ptr Attr values in rising order from 2130771968 to 2130771986, so
         * element i is 2130771968 + i. Inserting or removing an element shifts every later
         * position and would require renumbering the PullToRefresh_ index constants to match.
         */
        public static final int[] PullToRefresh = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
                2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
    }

    /**
     * Four identifiers with consecutive values from 2131099648 to 2131099651, whose alphabetical
     * declaration order matches their value order.
     */
    public static final class Xml {
        /**
         * preferences is 2131099648. It is unrelated to String.preferences_name and the other
         * preferences_ strings, which live in a different group with different values.
         */
        public static final int preferences = 2131099648;
        /**
         * props_config and props_info are 2131099649 and 2131099650. The String group has props_
         * entries of its own, with unrelated values such as props_number at 2131493365.
         */
        public static final int props_config = 2131099649;
        public static final int props_info = 2131099650;
        public static final int smile = 2131099651;
    }
}
