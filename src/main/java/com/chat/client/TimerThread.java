/*
 * Ticks for a ProgressTimer: sleeps interval, adds it to an elapsed count and reports progress
 * until the count reaches duration. It then reports completion and either restarts at zero or
 * ends, and onStop follows any exit.
 */
package com.chat.client;

class TimerThread extends Thread {

    final ProgressTimer timer;

    TimerThread(ProgressTimer timer) {
        super();
        this.timer = timer;
    }

    @Override
    public void run() {

        if (timer.listener != null) {
            timer.listener.onStart();
        }

        try {
            int current = 0;
            while (true) {
                Thread.sleep(timer.interval);
                current += timer.interval;
                // Example: duration 250, interval 100 gives onProgress at 100 and 200, then
                // onComplete at 300; without repeat the loop breaks and onStop runs.
                if (current < timer.duration) {
                    if (timer.listener != null) {
                        timer.listener.onProgress(timer.duration, current);
                    }
                } else {
                    if (timer.listener != null) {
                        timer.listener.onComplete();
                    }
                }

                if (current >= timer.duration) {
                    if (timer.repeat) {
                        current = 0;
                    } else {
                        break;
                    }
                }
            }
        } catch (InterruptedException e) {
            // stopped by ProgressTimer.stop()
        }

        // Reached after a non-repeating run completes and after an interrupt, so a repeating timer
        // reports onStop only when stopped.
        if (timer.listener != null) {
            timer.listener.onStop();
        }
    }
}
