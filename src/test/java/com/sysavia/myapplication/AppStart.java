/*
 * Starts the launcher screen SplashUI under Robolectric, then follows up to five screens in turn,
 * building each one from the intent the previous screen started, and prints the visible texts of
 * the last screen. Control passes from one activity to the next only through the shadow's queue of
 * started intents. waitFor holds each hop until the current screen is finishing, has started
 * something, or is MainUI. print then walks the final window's view tree depth first.
 */
package com.sysavia.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavia.myapplication.ui.SplashUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would, under Robolectric: the stand-in server, then the launcher SplashUI,
 * following each screen it opens until MainUI, and prints the texts the screen shows.
 * Not a test: the test run leaves it out; README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * A JUnit method only so that Robolectric's runner can supply the Android environment; it
     * asserts nothing.
     */
    @Test
    public void start() throws Exception {
        StubServerProcess.ensureStarted();
        Activity activity = Robolectric.buildActivity(SplashUI.class).setup().get();
        // Caps the chain at five hops; if the chain is longer, the printed screen is whichever one
        // the fifth hop built.
        for (int i = 0; i < 5; i++) {
            // A fresh final copy is needed because the lambda below cannot capture the reassigned
            // loop variable.
            final Activity current = activity;
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can
            // still take it below; MainUI ends the wait even if it starts nothing.
            StubServerProcess.waitFor(() -> current.isFinishing() || shadowOf(current).peekNextStartedActivity() != null
                    || current.getClass().getSimpleName().equals("MainUI"));
            Intent next = shadowOf(current).getNextStartedActivity();
            // No started intent means the current screen is the last one, and it is the one
            // printed.
            if (next == null) {
                break;
            }
            // Builds the started class by name from the intent's component and passes the intent
            // itself, so the new screen sees its extras.
            ActivityController<?> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            activity = (Activity) controller.get();
            // A tap on the guide's enter button gives the next hop a started intent to follow.
            if (activity.getClass().getSimpleName().equals("GuideUI")) {
                activity.findViewById(R.id.btn_guide_enter).performClick();
            }
        }
        final Activity shown = activity;
        // let the home screen's data arrive
        long end = System.currentTimeMillis() + 3000;
        StubServerProcess.waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("=== " + shown.getClass().getSimpleName() + " ===");
        print(shown.getWindow().getDecorView());
    }

    /**
     * Prints depth first; an invisible view is skipped together with all its children, because the
     * return comes before the child loop.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Falls back to the hint when the text is empty, so empty fields still print their
            // prompt; a view with neither prints nothing.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof com.daimajia.slider.library.SliderLayout) {
            // For a slider, only the current slide's URL is printed.
            System.out.println("[banner: " + ((com.daimajia.slider.library.SliderLayout) view).getCurrentSlider().getUrl() + " …]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
