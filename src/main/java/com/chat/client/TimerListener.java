/*
 * Callbacks a TimerThread makes from its own thread: once at start, on each tick before duration,
 * on completion, and at stop.
 */
package com.chat.client;

public interface TimerListener {
    void onStart();
    void onProgress(int duration, int current);
    void onStop();
    void onComplete();
}
