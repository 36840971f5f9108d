/*
 * Robolectric test of a cold start: the launcher Splash animates its logo and ignores Back. Within
 * about three seconds it finishes and opens a Dashboard that has logged in to the local service.
 */
package com.quabevo.kic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.quabevo.kic.Activity.Activity.Dashboard;
import com.quabevo.kic.Activity.Activity.Splash;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.Activity.Utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashShowsLogoThenOpensDashboardLoggedIn() throws Exception {
        TestSupport.useService();
        // Taken before launch so the delays below are measured from the start of the app.
        long start = SystemClock.uptimeMillis();
        Splash splash = TestSupport.launch();
        assertNotNull(splash.findViewById(R.id.logo).getAnimation());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertNull(TestSupport.nextStarted(splash));
        // Advances the paused main looper to 2900 ms after start, when nothing may have started
        // yet; 200 ms more, to 3100 ms, must bring Dashboard.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(start + 2900 - SystemClock.uptimeMillis()));
        assertNull(TestSupport.nextStarted(splash));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        Dashboard dashboard = TestSupport.open(splash, Dashboard.class);
        TestSupport.drain();
        String token = PrefUtils.getDefaults(Constants.TOKEN_ID, dashboard);
        // A UUID string has 36 characters, and that is the form the service's Login returns as the
        // token.
        assertEquals(36, token.length());
    }
}
