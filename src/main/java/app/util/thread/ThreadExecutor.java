/*
 * Runs Task objects on one shared ThreadPoolExecutor, created on first use through the Holder
 * class. Pool sizes follow the processor count and waiting work goes to a bounded queue. Threads
 * get numbered names, exceptions that escape a task are printed, and rejected work is reported to
 * FileLogger.
 */
package app.util.thread;

import app.util.log.FileLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadExecutor {

    public static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    /**
     * With 4 processors, core is 5 and max is 9; threads above core end after 60 s idle.
     */
    public static final int maxPoolSize = (Runtime.getRuntime().availableProcessors() * 2) + 1;
    public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    /**
     * Holds 20 waiting tasks, and threads beyond core start only once it is full. With 4
     * processors and every task still running, the 30th submission is rejected (5 running, 20
     * queued, 4 extra threads).
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(20);

    public static class Holder {
        public static final ThreadExecutor instance = new ThreadExecutor();
    }

    public static ThreadExecutor getInstance() {

        return ThreadExecutor.Holder.instance;

    }

    public final ThreadPoolExecutor executor;

    public ThreadExecutor() {

        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize ,60L ,keepAliveUnit ,workQueue ,new NamedThreadFactory() ,new RejectHandler());
    }

    public ExecutorService getExecutor() {

        return executor;
    }

    /**
     * A null task fails here with IllegalArgumentException before anything reaches the pool.
     */
    public void execute(final Task task) {

        if (task == null) {

            throw new IllegalArgumentException("Interactor to execute can't be null");
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {

                task.run();
            }
        });

    }

    public static class NamedThreadFactory implements ThreadFactory {

        public final AtomicInteger threadCounter;

        public NamedThreadFactory() {

            threadCounter = new AtomicInteger(0);
        }

        @Override
        public Thread newThread(Runnable r) {

            Thread thread = new Thread(r);

            // addAndGet runs first, so names start at My_Thread1.
            thread.setName("My_Thread"+threadCounter.addAndGet(1));

            thread.setUncaughtExceptionHandler(new ThreadExecutor.UncaughtHandler());

            return thread;
        }
    }

    public static class UncaughtHandler implements Thread.UncaughtExceptionHandler {

        public UncaughtHandler() {

        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {

            e.printStackTrace();
        }
    }

    public static class RejectHandler implements RejectedExecutionHandler {

        public RejectHandler() {

        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

            // Only logs: the task is dropped and the caller gets no exception.
            FileLogger.error("ThreadExecutor", "ThreadExecutor RejectedExecutionHandler !!");
        }
    }
}
