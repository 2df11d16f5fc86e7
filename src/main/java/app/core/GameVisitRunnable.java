/*
 * Task that raises the persisted visit count for its game id through
 * HistoryManager.recordGameVisit. Ids of zero or below are ignored there.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

/**
 * 记录游戏访问的runnable
 */
public class GameVisitRunnable implements Runnable {
    final DataModel model;
    final int gameId;

    public GameVisitRunnable(DataModel dataModel, int gameId) {
        this.model = dataModel;
        this.gameId = gameId;
    }

    @Override
    public void run() {
        HistoryManager.recordGameVisit(gameId);
    }
}
