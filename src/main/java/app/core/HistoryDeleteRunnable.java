/*
 * Task that, when run, calls HistoryManager.deleteHistory, which removes every stored history row
 * whose live uid matches one of the given lives.
 */
package app.core;

import com.duowan.kiwipad.data.DataModel;

import java.util.Collection;

public class HistoryDeleteRunnable implements Runnable {
    final DataModel model;

    final Collection lives;

    public HistoryDeleteRunnable(DataModel dataModel, Collection collection) {
        this.model = dataModel;
        this.lives = collection;
    }

    @Override
    public void run() {
        HistoryManager.deleteHistory(lives);
    }
}
