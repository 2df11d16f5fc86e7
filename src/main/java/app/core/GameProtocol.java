/*
 * Plain data holders for game item and payment information, with public fields and no behavior.
 * GameRootBase is the common root. GameResponseBase adds a response code, and GameItemBase adds an
 * int flags field. The item and payment classes extend these and use enums from GameEnumConstant.
 */
package app.core;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;

public final class GameProtocol {

    public static class GameRootBase {}

    public static class GameResponseBase extends GameRootBase {
        public GameEnumConstant.GameResponseCode responseCode;
    }

    public static class GameItemBase extends GameRootBase {
        public int flags;
    }

    public static final class GameItemRecord extends GameRootBase {
        public GameEnumConstant.GameItemType itemType;
        public int amount;
        public int price;
        public int bonus;
        public String name;
        public int level;
        public String description;
        public int rank;
    }

    public static final class GameItemSummary extends GameItemBase {
        public GameEnumConstant.GameItemType itemType;
        public String name;
        public int count;
        public int limit;
        public String description;
        public int price;
        public String icon;
    }

    /**
     * The only class with field initializers. itemType starts as Invalid and quantity as 0, so a
     * fresh instance never has a null itemType.
     */
    public static final class GameItemDetail extends GameResponseBase {
        public GameEnumConstant.GameItemType itemType = GameEnumConstant.GameItemType.Invalid;
        public int quantity = 0;
    }

    /**
     * Inherits responseCode and also declares responseCode2 of the same enum type, so it carries
     * two independent response codes plus a pay code.
     */
    public static final class GamePayResponse extends GameResponseBase {
        public GameEnumConstant.GameItemType itemType;
        public int status;
        public GameEnumConstant.GameResponseCode responseCode2;
        public GameEnumConstant.GamePayRespCode payCode;
        public String orderId;
        public String receipt;
        public String message;
    }

}
