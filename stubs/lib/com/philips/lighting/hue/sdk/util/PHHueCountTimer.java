// Stand-in for the Philips Hue SDK (not served): the timer the delegator polls the bridge with.
package com.philips.lighting.hue.sdk.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A timer with a total time. start(delay) gives one tick after the delay; the listener asks for
 * each further tick with restart(delay). A tick falling after the total time (counted from start)
 * becomes the finish instead, and the timer stops.
 */
public final class PHHueCountTimer {
    private final long totalMillis;
    private final PHHueCountTimerListener listener;
    private Timer timer;
    private long startTime;
    private volatile boolean running;

    public PHHueCountTimer(long totalMillis, PHHueCountTimerListener listener) {
        this.totalMillis = totalMillis;
        this.listener = listener;
    }

    public synchronized void start(long delayMillis) {
        stop();
        timer = new Timer("PHHueCountTimer", true);
        startTime = System.currentTimeMillis();
        running = true;
        schedule(delayMillis);
    }

    /**
     * Asks for the next tick after the delay; does nothing once the timer has stopped.
     */
    public synchronized void restart(long delayMillis) {
        if (running) {
            schedule(delayMillis);
        }
    }

    public synchronized void stop() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    private void schedule(long delayMillis) {
        final Timer current = timer;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!running || current != timer) {
                    return;
                }
                if (System.currentTimeMillis() - startTime >= totalMillis) {
                    stop();
                    listener.onFinish();
                } else {
                    listener.onTick();
                }
            }
        }, Math.max(0L, delayMillis));
    }
}
