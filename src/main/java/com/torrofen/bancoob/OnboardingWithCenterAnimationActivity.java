/*
 * Splash screen that lays out full screen behind the system bars and schedules SplashTimerTask to
 * run after six seconds. When the window first gets focus, it animates the logo and the
 * container's children. The timer is cancelled in onDestroy so the task does not run after the
 * activity is gone.
 */
package com.torrofen.bancoob;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Timer;

public class OnboardingWithCenterAnimationActivity extends AppCompatActivity {

	private boolean animationStarted = false;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    getWindow().getDecorView().setSystemUiVisibility(
	            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	            );
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onboarding_center);

		timer = new Timer ();
		// After 6000 ms SplashTimerTask runs on the Timer's own thread, not on the UI thread.
		timer.schedule (new SplashTimerTask(this), 6000L);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus returns each time the window is shown again; the flag limits the animations to the
		// first time.
		if (hasFocus && !animationStarted) {

			startAnimations();
			animationStarted = true;

			super.onWindowFocusChanged(hasFocus);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	private void startAnimations() {
		final ImageView img = (ImageView) findViewById(R.id.img_logo);
		final ViewGroup vg = (ViewGroup) findViewById(R.id.container);

		long delay = 300;

		// Logo moves up, then the container's children fade or scale in one after another
		ViewCompat.animate(img).translationY(-250f)
				.setStartDelay(delay).setDuration(1000L)
				.setInterpolator(new DecelerateInterpolator(1.2f)).start();

		// Child i starts at 500 + i * 300 ms, so child 0 starts at 500 ms and child 2 at 1100 ms,
		// staggered after the logo's 300 ms start.
		for (int i = 0; i < vg.getChildCount(); ++i) {
			View v = vg.getChildAt(i);
			if (v instanceof Button) {
				ViewCompat.animate(v).scaleY(1f).scaleX(1f).setStartDelay(500 + i * 300).setDuration(500L).setInterpolator(new DecelerateInterpolator())
						.start();
			} else {
				ViewCompat.animate(v).translationY(50f).alpha(1f).setStartDelay(500 + i * 300).setDuration(1000L).setInterpolator(new DecelerateInterpolator())
						.start();
			}
		}
	}
}
