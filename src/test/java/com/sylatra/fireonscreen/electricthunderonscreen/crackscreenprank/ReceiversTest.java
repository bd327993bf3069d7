/*
 * Sends a broadcast aimed directly at each screen's receiver class and checks that the next
 * activity started is that receiver's screen, with FLAG_ACTIVITY_NEW_TASK set. Each receiver is
 * addressed by an explicit component, so no intent action or filter is involved.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen.BlowFireMainActivity;
import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.brokenscreen.BrokenScreenActivity;
import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.electricscreen.ElectricScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void eachReceiverStartsItsScreenInNewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // Each row pairs a receiver with the activity it must start; the three receivers share a
        // simple name, so they are written fully qualified.
        Class<?>[][] pairs = {
                {com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen.MyBroadcastReceiver.class, BlowFireMainActivity.class},
                {com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.brokenscreen.MyBroadcastReceiver.class, BrokenScreenActivity.class},
                {com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.electricscreen.MyBroadcastReceiver.class, ElectricScreenActivity.class},
        };
        for (Class<?>[] pair : pairs) {
            app.sendBroadcast(new Intent().setComponent(new ComponentName(app, pair[0])));
            // Idling the main looper delivers the broadcast before the started activity is read.
            shadowOf(getMainLooper()).idle();

            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(pair[1].getName(), started.getComponent().getClassName());
            // A receiver's context is not an activity, and starting an activity from such a
            // context requires this flag.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }
}
