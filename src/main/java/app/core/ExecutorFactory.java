package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorFactory {

    /**
     * A pool for the models' background work: threads are made as needed and reused.
     */
    public static ExecutorService create() {
        return Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "model-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
