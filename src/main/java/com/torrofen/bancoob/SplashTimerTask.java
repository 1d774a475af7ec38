/*
 * When the timer fires, closes the onboarding activity and opens the MainLogar login screen, so
 * the splash screen does not stay on the back stack.
 */
package com.torrofen.bancoob;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final OnboardingWithCenterAnimationActivity activity;

    SplashTimerTask(OnboardingWithCenterAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        Intent intent = new Intent();
        intent.setClass(activity, MainLogar.class);
        activity.startActivity(intent);
    }
}
