/*
 * Boots the app under Robolectric from its launcher intent, waits for the splash screen to start
 * another activity, then builds that activity and prints each visible text and input hint in its
 * view tree. The launcher class is found through the package manager and loaded by name, so
 * nothing here is tied to a particular splash class. The main looper is idled between short real
 * sleeps so the splash's delayed hand-over can run, and print then walks the decor view
 * depth-first.
 */
package com.torrofen.bancoob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program as a device would, with Robolectric as the host: the activity that the
 * manifest names as launcher, then the screen it hands over to, whose texts it prints. Not a test
 * (surefire's patterns leave it out); run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

    @Test
    public void start() throws Exception {
        // The package manager resolves the launcher activity the manifest declares for this
        // package, and setup below runs it up to resumed.
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = packages.getLaunchIntentForPackage("com.torrofen.bancoob");
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());

        Intent next = null;
        // Polls at most 100 times with 100 ms of real sleep, about ten seconds in all, idling the
        // main looper each round so posted or delayed hand-over work gets delivered.
        for (int waited = 0; next == null && waited < 100; waited++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("The splash handed over to no screen");
        }
        // The next screen is built from the very intent the splash sent, so any extras it carries
        // reach the new activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Activity.class.getClassLoader().loadClass(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup();
        Activity screen = controller.get();
        System.out.println("Screen " + screen.getClass().getSimpleName() + " (\"" + screen.getTitle() + "\") shows:");
        print(screen.getWindow().getDecorView());
    }

    /**
     * Invisible views are skipped along with their whole subtree. EditText is tested before
     * TextView because it is a TextView subclass; its hint is printed in brackets instead of its
     * text, and an empty TextView prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
