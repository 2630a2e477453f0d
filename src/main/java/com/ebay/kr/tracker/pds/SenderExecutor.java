/*
 * Fixed pool of four sender threads whose waiting tasks go into a PriorityBlockingQueue, so queued
 * tasks need a natural ordering. pause sets a flag under a lock, and beforeExecute makes each
 * worker wait on a condition while that flag is set. resume clears the flag and wakes all waiters.
 * Tasks still queue while paused and run once resumed; each execute call logs the pause state,
 * pool size and unfinished task count.
 */
package com.ebay.kr.tracker.pds;

import com.ebay.kr.tracker.TrackerManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * PDS로 전송하기 위한 큐(Queue)와 로그 전송을 위한 스레드 풀(Pool)을 관리
 */
public class SenderExecutor extends ThreadPoolExecutor {

    /**
     * Used as both core and maximum size, so the pool stays at four threads.
     */
    private static int corePoolSize = 4;
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    protected SenderExecutor(BlockingQueue queue) {
        super(corePoolSize, corePoolSize, 30, keepAliveUnit, queue, new SenderThreadFactory());
    }

    public static SenderExecutor create() {
        PriorityBlockingQueue queue = new PriorityBlockingQueue();
        return new SenderExecutor(queue);
    }

    private static class SenderThreadFactory implements ThreadFactory {

        /**
         * Shared by all factory instances; the class lock keeps concurrently created threads from
         * getting the same number.
         */
        private static int threadCount = 1;

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            int count;
            synchronized (SenderThreadFactory.class) {
                count = threadCount++;
            }
            t.setName("pds-sender-thread-" + count);
            t.setPriority(Thread.MAX_PRIORITY);
            // An exception escaping a task ends that worker with only a log line, and the pool
            // starts a replacement thread.
            t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    TrackerManager.log(String.format("[SEND] error = %s", e.getMessage()));
                }
            });
            return t;
        }
    }

    /* pause/resume */

    private boolean paused;
    private ReentrantLock lock = new ReentrantLock();
    private Condition resumed = lock.newCondition();

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);

        lock.lock();
        try {
            // A loop rather than a single wait guards against spurious wakeups and against pause
            // being set again before this thread reacquires the lock.
            while (paused) {
                resumed.await();
            }
        } catch(InterruptedException ie) {
            // Restores the interrupt flag and then lets the task run even though the executor is
            // still paused.
            t.interrupt();
        } finally {
            lock.unlock();
        }
    }

    public void pause() {
        TrackerManager.log(String.format("[QUEUE] pause()"));
        lock.lock();
        try {
            paused = true;
        } finally {
            lock.unlock();
        }
    }

    public void resume() {
        TrackerManager.log(String.format("[QUEUE] resume()"));
        lock.lock();
        try {
            paused = false;
            // signalAll wakes every waiting worker, since up to four can be blocked at once.
            resumed.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command);

        // Tasks submitted minus tasks finished, both approximate counts, so it covers running and
        // queued tasks.
        long remain = getTaskCount() - getCompletedTaskCount();
        long poolsize = getPoolSize();
        TrackerManager.log(String.format("[QUEUE] running=%b pool=%d, remain=%d", !paused, poolsize, remain));
    }
}
