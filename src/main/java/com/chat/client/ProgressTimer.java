/*
 * Runs a countdown on its own thread: start launches a TimerThread that reads duration, interval,
 * repeat and listener from this object, and stop interrupts it. Both times are milliseconds, since
 * the thread passes interval to Thread.sleep.
 */
package com.chat.client;

public class ProgressTimer {
    private Thread thread;
    int duration;
    int interval;
    boolean repeat;
    TimerListener listener;

    public ProgressTimer(int duration) {
        // Defaults to a 100 ms tick without repeating.
        this(duration, 100);
    }

    public ProgressTimer(int duration, int interval) {
        this(duration, interval, false);
    }

    public ProgressTimer(int duration, int interval, boolean repeat) {
        this.duration = duration;
        this.interval = interval;
        this.repeat = repeat;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Stopping first means a restart interrupts the running thread instead of leaving two
        // threads ticking.
        stop();
        thread = new TimerThread(this);
        thread.start();
    }

    public void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }
}
