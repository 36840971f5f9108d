/*
 * Checks the Dashboard's image slider: that its timer moves it without help, that autoSwipe steps
 * through three pages and wraps, and that destroying the activity stops the timer.
 */
package com.quabevo.kic.Activity.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.support.v4.view.ViewPager;

import com.quabevo.kic.R;
import com.quabevo.kic.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {

    /** Job 5: the timer advances the three-slide slider, which goes 0, 1, 2 and wraps to 0. */
    @Test
    public void sliderAdvancesAndWraps() throws Exception {
        Dashboard dashboard = TestSupport.dashboard();
        ViewPager slider = dashboard.findViewById(R.id.viewPager);
        assertEquals(3, slider.getAdapter().getCount());
        // Waiting for a page other than 0 shows the timer ran at least once on its own.
        TestSupport.waitUntil(() -> slider.getCurrentItem() != 0);
        dashboard.timer.cancel();
        // Cancelling first and draining once more keeps further timer steps from moving the slider
        // during the manual steps below.
        TestSupport.waitUntil(() -> true);
        slider.setCurrentItem(0);
        List<Integer> seen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // From page 0, three calls go 0 to 1, 1 to 2, then wrap 2 to 0.
            dashboard.autoSwipe();
            seen.add(slider.getCurrentItem());
        }
        assertEquals(Arrays.asList(1, 2, 0), seen);
    }

    /** Destroying the Dashboard cancels the slider's timer. */
    @Test
    public void destroyCancelsSliderTimer() throws Exception {
        TestSupport.useService();
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        TestSupport.drain();
        controller.destroy();
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
        // the throw proves destroy cancelled it.
        assertThrows(IllegalStateException.class, () -> controller.get().timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }
}
