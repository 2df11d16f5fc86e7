/*
 * Collects fixed reporting values: topic name strings, numeric command codes, avatar base
 * addresses for production and test, and arrays of Class objects listing argument types. All
 * members are static constants, so the class holds no state, and it adds only these fields to
 * ReflectTypes.
 */
package app.core;

import com.duowan.biz.report.huya.ClientBaseItem;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;

/**
 * 上报相关的常量。
 */
public class GameReportConstants extends ReflectTypes {
    public static final String GAME_LIVE_TOPIC = "yy.gamelive";
    public static final String GAME_LIVE_PUSH_TOPIC = "yy.gamelivepushdata";
    public static final String GAME_MATCH_TOPIC = "yy.gamematch";
    public static final String USER_REPORT_TOPIC = "yy.userreport";
    public static final String WUP_REPORT_TOPIC = "yy.wupreport";
    public static final String PROXY_TRANSMIT_TOPIC = "yy.proxytransmit";
    public static final String GAME_LIVE_GAMBLING_TOPIC = "yy.gamelivegambling";
    public static final int REPORT_CMD_10057 = 10057;
    public static final int REPORT_CMD_10058 = 10058;
    public static final int REPORT_CMD_10066 = 10066;
    /**
     * REPORT_CMD_50017 and REPORT_CMD_50017_ALT share the value 50017, so a switch cannot use both
     * as case labels, and any comparison against one also matches the other.
     */
    public static final int REPORT_CMD_50017 = 50017;
    public static final int REPORT_CMD_10910 = 10910;
    public static final int REPORT_CMD_50017_ALT = 50017;
    public static final int REPORT_CMD_10201 = 10201;
    public static final int REPORT_CMD_30091 = 30091;
    public static final int REPORT_CMD_22 = 22;
    public static final int REPORT_CMD_10060 = 10060;
    public static final int REPORT_CMD_10061 = 10061;
    public static final int REPORT_CMD_10062 = 10062;
    public static final int REPORT_CMD_60021 = 60021;
    public static final int REPORT_CMD_30090 = 30090;
    public static final String AVATAR_BASE_URL = "http://img.live.example/avatar/";
    public static final String TEST_AVATAR_BASE_URL = "http://test.img.live.example/avatar/";

    /**
     * Each array lists classes in positional order and uses wrapper classes such as Integer.class
     * and Boolean.class, which are different Class objects from int.class and boolean.class.
     */
    public static final Class<?>[] ARG_TYPES_GAME_ITEM = {Boolean.class,
            GameEnumConstant.GameItemType.class, Integer.class, String.class};
    public static final Class<?>[] ARG_TYPES_GAME_ITEM_EXT = {Boolean.class,
            GameEnumConstant.GameItemType.class, Integer.class, String.class, Integer.class};
    public static final Class<?>[] ARG_TYPES_GAME_PAY = {GameEnumConstant.GamePayType.class};
    public static final Class<?>[] ARG_TYPES_USER_TYPE = {GameProtocol.GamePayResponse.class};
    public static final Class<?>[] ARG_TYPES_LONG_PAIR = {Long.class, Long.class};
    public static final Class<?>[] ARG_TYPES_OBJECT_CALL = {Integer.class,
            Class.class, Object.class, String.class};
    public static final Class<?>[] ARG_TYPES_OBJECT_CALL_EXT = {Integer.class, Class.class, Object.class, String.class, Boolean.class};
    public static final Class<?>[] ARG_TYPES_INT_INT_OBJ = {Integer.class,
            Integer.class, ProtocolWritable.class};

    public static final Class<?>[] ARG_TYPES_INT_LONG = {Integer.class, Long.class};
    public static final Class<?>[] ARG_TYPES_LONG_FLOAT = {Long.class, Float.class};
    /**
     * ARG_TYPES_INT and ARG_TYPES_INT_ALT are separate array objects with equal contents, so == is
     * false between them while Arrays.equals is true.
     */
    public static final Class<?>[] ARG_TYPES_INT = {Integer.class};

    public static final Class<?>[] ARG_TYPES_INT_ALT = {Integer.class};

    public static final Class<?>[] ARG_TYPES_CLIENT_ITEM = {ClientBaseItem.class};
}
