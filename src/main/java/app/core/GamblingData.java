package app.core;

import com.duowan.biz.yyprotocol.game.GameEnumConstant;

import java.io.Serializable;

/**
 * Beans of the in-room betting games (service 30091), filled by GameLiveGamblingModule and shown
 * by the gambling panel and the settlement dialog.
 */
public class GamblingData {

    /** One side of a game: entry id, its label, odds in tenths (value) and the amount bet on it (extra). */
    public static class GamblingBetEntry implements Serializable {
        public int id = -1;
        public String label = "";
        public int value;
        public long extra;
        /** The user's own bets on this side. */
        public long myBetAmount;
        /** Remaining pool of the banker; -1 while unknown. */
        public long remainPool = -1;
    }

    /** One game: two sides, its title, bean type, state and result. */
    public static class GamblingBetInfo implements Serializable {
        public int matchId;
        public String name = "";
        public GameEnumConstant.BetType betType = GameEnumConstant.BetType.Invalid;
        public GameEnumConstant.GameStatus status = GameEnumConstant.GameStatus.Invalid;
        public GameEnumConstant.GameResult result = GameEnumConstant.GameResult.Invalid;
        public GamblingBetEntry[] betEntries = new GamblingBetEntry[] { new GamblingBetEntry(), new GamblingBetEntry() };

        public int getId() {
            return matchId;
        }

        public int getGamblingId() {
            return matchId;
        }

        public String getBetTitle() {
            return name;
        }

        public GameEnumConstant.BetType getBetType() {
            return betType;
        }

        public GameEnumConstant.GameStatus getBetStatus() {
            return status;
        }

        public int getVsId(int vs) {
            GamblingBetEntry entry = entry(vs);
            return entry == null ? -1 : entry.id;
        }

        public String getVsTitle(int vs) {
            GamblingBetEntry entry = entry(vs);
            return entry == null ? "" : entry.label;
        }

        /** Odds travel in tenths: 15 means 1.5. */
        public float getVsBetOdds(int vs) {
            GamblingBetEntry entry = entry(vs);
            return entry == null ? 0f : entry.value / 10f;
        }

        public long getVsBetAmount(int vs) {
            GamblingBetEntry entry = entry(vs);
            return entry == null ? 0L : entry.extra;
        }

        /** A side can be bet on while a banker offers odds on it. */
        public boolean hasBanker(int vs) {
            GamblingBetEntry entry = entry(vs);
            return entry != null && entry.value != 0;
        }

        /** What has been bought on a side; with no odds left it means the banker's pool is gone. */
        public long getBoughtAmount(int vs) {
            GamblingBetEntry entry = entry(vs);
            return entry == null ? 0L : entry.extra;
        }

        public long getMyBet(int vs) {
            GamblingBetEntry entry = entry(vs);
            return entry == null ? 0L : entry.myBetAmount;
        }

        private GamblingBetEntry entry(int vs) {
            return (vs < 0 || vs >= betEntries.length) ? null : betEntries[vs];
        }
    }

    /** Result of one game for the user: beans won (value), the side bet on (text), the presenter (detail). */
    public static class GamblingSettlementInfo implements Serializable {
        public String text = "";
        public boolean noBet;
        public int value;
        public GameEnumConstant.BetType betType = GameEnumConstant.BetType.Invalid;
        public String detail = "";

        public int getAmount() {
            return value;
        }

        public GameEnumConstant.BetType getBetType() {
            return betType;
        }

        /** No side to settle: the user's bet has no result yet. */
        public boolean isUnfinished() {
            return noBet;
        }

        public String getWinnerName() {
            return text;
        }

        public String getPresenterName() {
            return detail;
        }
    }
}
