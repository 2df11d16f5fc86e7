/*
 * Process-wide queue that runs AsyncHttpTask instances and tracks them in pending and running
 * lists. All methods that touch the lists are synchronized. enqueue runs at most maxConcurrent
 * tasks and holds the rest, execute always starts at once, and onTaskFinished, called by each task
 * when it ends, moves one pending task to running.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RequestQueue{

    private static RequestQueue instance = null;
    private List<AsyncHttpTask> pendingTasks = null;
    private List<AsyncHttpTask> runningTasks = null;
    private int maxConcurrent = 4;

    /** 等待中 */
    private static final int STATE_PENDING = 0;
    /** 进行中 */
    private static final int STATE_RUNNING = 1;


    private RequestQueue() {
        pendingTasks = new LinkedList<AsyncHttpTask>();
        runningTasks = new LinkedList<AsyncHttpTask>();
    }

    /**
     * Lazy singleton; synchronized so only one instance is ever created.
     */
    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    /**
     * Skips the maxConcurrent check, so tasks started here can push the running count above 4. An
     * AsyncTask can run only once, so a task object can't be passed in a second time.
     */
    public synchronized void execute(AsyncHttpTask task) {
        task.setQueueState(STATE_RUNNING);
        runningTasks.add(task);
        task.execute();
    }

    public synchronized void enqueue(AsyncHttpTask task) {
        // Tasks started here and through execute share one running list, so both count toward the
        // limit.
        if (runningTasks.size() < maxConcurrent) {
            task.setQueueState(STATE_RUNNING);
            runningTasks.add(task);
            task.execute();
        } else {
            task.setQueueState(STATE_PENDING);
            pendingTasks.add(task);
        }
    }

    public void onStateChanged(int state){
    }

    public synchronized void cancelTask(AsyncHttpTask task) {
        if (task.getQueueState () == STATE_RUNNING) {
            // The loop stops right after the remove, which avoids a
            // ConcurrentModificationException on the next step of the for-each.
            for (AsyncHttpTask task2 : runningTasks) {
                if (task2 == task) {
                    task2.cancel(true);
                    runningTasks.remove(task);
                    break;
                }
            }
        } else if (task.getQueueState() == STATE_PENDING) {
            for (AsyncHttpTask task2 : pendingTasks) {
                if (task == task2) {
                    pendingTasks.remove(task);
                    break;
                }
            }
        }
    }

    public synchronized void cancelAll() {
        // Cancelled tasks stay in runningTasks until their onCancelled calls onTaskFinished.
        // Pending tasks are cleared in this same synchronized call, so that later call finds
        // nothing to start.
        for (AsyncHttpTask task : runningTasks) {
            task.cancel(true);
        }
        pendingTasks.clear();

    }

    public synchronized void onTaskFinished(AsyncHttpTask task) {

        boolean flag = false;

        for (Iterator<AsyncHttpTask> iter = runningTasks.iterator(); iter.hasNext(); ) {
            if (task == iter.next()) {
                iter.remove();
                flag = true;
                break;
            }
        }

        // Starts at most one waiting task per finished task, taking the oldest from the head of
        // the LinkedList.
        if (pendingTasks.size() > 0) {
            if (runningTasks.size() < maxConcurrent) {
                for (Iterator<AsyncHttpTask> iter = pendingTasks.iterator(); iter.hasNext(); ) {
                    AsyncHttpTask pTask = iter.next();
                    iter.remove();
                    pTask.setQueueState(STATE_RUNNING);
                    runningTasks.add(pTask);
                    pTask.execute();
                    break;
                }
            }
        }
    }

}
