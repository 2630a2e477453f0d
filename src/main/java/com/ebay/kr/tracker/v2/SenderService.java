/*
 * Runs send tasks on a fixed pool of four maximum-priority threads fed from a priority queue, with
 * a pause switch. pause() and resume() flip a flag under a shared lock, and beforeExecute() makes
 * each worker wait on that lock's condition while the flag is set, so tasks already running finish
 * but queued ones wait. execute() submits a task and then logs the pool size and the number of
 * unfinished tasks.
 */
package com.ebay.kr.tracker.v2;

import com.ebay.kr.tracker.PDSTracker;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 발송 큐 스레드
 */

public class SenderService extends ThreadPoolExecutor {

    /**
     * Used as both core and maximum size, so the pool never grows past four threads; with an
     * unbounded queue, extra tasks wait in the queue instead.
     */
    private static int NUMBER_OF_CORES = 4;
    private static final int KEEP_ALIVE_TIME = 30;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    private BlockingQueue<Runnable> mMessageQueue;

    private ReentrantLock pauseLock = new ReentrantLock();
    private Condition unpaused = pauseLock.newCondition();
    private boolean isPaused;

    protected SenderService(BlockingQueue workQueue) {
        super(NUMBER_OF_CORES, NUMBER_OF_CORES, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, workQueue,
                new SenderThreadFactory());
    }

    public static SenderService create() {
        // A priority queue orders by natural ordering, so every Runnable given to execute() must
        // be Comparable, and dispatch order comes from that comparison rather than from submission
        // order.
        BlockingQueue<Runnable> workQueue = new PriorityBlockingQueue<>();
        return new SenderService(workQueue);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        pauseLock.lock();
        // The loop re-checks the flag after each wakeup; on interruption the interrupt flag is
        // restored on the worker and the task then runs anyway.
        try {
            while (isPaused) unpaused.await();
        } catch (InterruptedException ie) {
            t.interrupt();
        } finally {
            pauseLock.unlock();
        }
    }

    public void pause() {
        PDSTracker.debugLog(String.format("[QUEUE] pause()"));
        pauseLock.lock();
        try {
            isPaused = true;
        } finally {
            pauseLock.unlock();
        }
    }

    public void resume() {
        PDSTracker.debugLog(String.format("[QUEUE] resume()"));
        pauseLock.lock();
        try {
            isPaused = false;
            unpaused.signalAll();
        } finally {
            pauseLock.unlock();
        }
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command);
        // Task count minus completed count, both approximate, so the remainder counts tasks
        // running now as well as queued ones.
        long submitted = getTaskCount();
        long completed = getCompletedTaskCount();
        long notCompleted = submitted - completed;
        long poolSize = getPoolSize();
        PDSTracker.debugLog(String.format("[QUEUE] running=%b pool=%d, remain=%d", !isPaused, poolSize, notCompleted));
    }

    private static class SenderThreadFactory implements ThreadFactory {
        private static int sTag = 1;

        @Override
        public Thread newThread(Runnable runnable) {
            Thread senderThread = new Thread(runnable);
            int tag;
            // The counter is static and bumped under the class lock, so names stay unique across
            // factory instances: the first thread is pds-sender-thread-1.
            synchronized (SenderThreadFactory.class) {
                tag = sTag++;
            }
            senderThread.setName("pds-sender-thread-" + tag);
            senderThread.setPriority(Thread.MAX_PRIORITY);
            senderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    PDSTracker.debugLog(String.format("[SEND] error = %s", ex.getMessage()));
                }
            });
            return senderThread;
        }
    }

}
