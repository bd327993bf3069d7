/*
 * Subscribes the test itself to the default EventBus. For each of the three screens it resumes the
 * activity, checks that the EVENT_<name>_ONRESUME string was posted, presses Back, and then checks
 * that EVENT_<name>_EXIT was posted and that the activity is finishing.
 */
package com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.blowfirescreen.BlowFireMainActivity;
import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.brokenscreen.BrokenScreenActivity;
import com.sylatra.fireonscreen.electricthunderonscreen.crackscreenprank.electricscreen.ElectricScreenActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenEventsTest {

    /**
     * Collects every String posted on the bus while the test is registered, in order of delivery.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        // The default bus is a single shared instance, so the test removes itself once it has run.
        EventBus.getDefault().unregister(this);
    }

    private void resumeThenBack(Class<? extends Activity> screen, String name) {
        // Cleared for each screen so that one screen's events cannot satisfy the next screen's
        // checks.
        events.clear();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Lets anything posted to the main looper during setup run before the events are checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(events.contains("EVENT_" + name + "_ONRESUME"));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(events.contains("EVENT_" + name + "_EXIT"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumePostsEventAndBackLeavesEachScreen() {
        EventBus.getDefault().register(this);
        // The name is the middle part of each event string; for example, BROKEN gives
        // EVENT_BROKEN_ONRESUME and EVENT_BROKEN_EXIT.
        resumeThenBack(BlowFireMainActivity.class, "BLOWFIRE");
        resumeThenBack(BrokenScreenActivity.class, "BROKEN");
        resumeThenBack(ElectricScreenActivity.class, "ELECTRIC");
    }
}
