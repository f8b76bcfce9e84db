/*
 * Starts the local API server on port 8035, launches the activity that the manifest names as
 * launcher under Robolectric, lets two seconds pass, then prints every shown, non-empty TextView
 * in the window, depth first. Nothing is asserted.
 */
package com.solberix.main;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import server.ApiServer;

// The start, not a test: the launcher activity with the server running; prints the visible texts.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer.start(8035);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solberix.main");
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        long end = System.currentTimeMillis() + 2000;
        AppTest.waitFor(() -> System.currentTimeMillis() > end);
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The instanceof test sits in the loop condition, so a view that is not a group runs zero
        // iterations and ends the recursion there.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
