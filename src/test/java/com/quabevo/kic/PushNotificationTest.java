/*
 * Robolectric tests of what the app does when a push is opened, driven through
 * OneSignal.openNotification, which hands the result to the handler that the app's last init()
 * registered. Each test then reads the notificationPreference string that the handler appends to,
 * checks that Dashboard was started with FLAG_ACTIVITY_CLEAR_TOP, or lists the stored pushes on
 * the notifications screen reached from drawer position 8.
 */
package com.quabevo.kic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.quabevo.kic.Activity.Activity.Dashboard;
import com.quabevo.kic.Activity.Activity.NotificationActivity;
import com.quabevo.kic.Activity.Activity.Splash;
import com.quabevo.kic.Activity.Utils.PrefUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Builds the minimal result a tap yields: an Opened action, an empty additionalData object and
     * the given texts, with null for a push without a picture. If no handler has been registered,
     * nothing happens.
     */
    private static void open(String body, String title, String picture) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.body = body;
        result.notification.payload.title = title;
        result.notification.payload.bigPicture = picture;
        result.notification.payload.additionalData = new JSONObject();
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        OneSignal.openNotification(result);
    }

    private static String stored() {
        return PrefUtils.getDefaults("notificationPreference", RuntimeEnvironment.getApplication());
    }

    /**
     * Checks only the target class and the CLEAR_TOP flag, not any extras.
     */
    private static void assertDashboard(Intent intent) {
        assertEquals(Dashboard.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Job 2: Splash's handler stores body$title$image, appends with "|", a missing picture as "", and opens Dashboard. */
    @Test
    public void pushOpenedAfterLaunchIsStoredAndOpensDashboard() {
        Splash splash = TestSupport.launch();
        open("Hearing moved to 12 March", "Notice", "notice.png");
        assertEquals("Hearing moved to 12 March$Notice$notice.png", stored());
        // nextStarted skips permission-request intents, so this is the first other activity Splash
        // started.
        assertDashboard(TestSupport.nextStarted(splash));
        assertTrue(splash.isFinishing());
        open("Office closed", "Holiday", null);
        assertEquals("Hearing moved to 12 March$Notice$notice.png|Office closed$Holiday$", stored());
        assertDashboard(TestSupport.nextStarted(splash));
    }

    /** Job 2 when the push starts the app: the Application class's handler stores it the same way and opens Dashboard. */
    @Test
    public void pushOpenedBeforeLaunchIsStoredByTheApplication() {
        open("Hearing moved", "Notice", null);
        open("Office closed", "Holiday", "holiday.png");
        assertEquals("Hearing moved$Notice$|Office closed$Holiday$holiday.png", stored());
        // Read from the application's shadow, since with no launched activity Dashboard is started
        // from the application context, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertDashboard(intent);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** Job 3: drawer item 8 lists nothing before any push, then each stored push's title over its message, "$" and "|" and an empty title included. */
    @Test
    public void notificationsScreenListsStoredPushes() throws Exception {
        Dashboard dashboard = TestSupport.dashboard();
        TestSupport.tapDrawerItem(dashboard, 8);
        ListView list = TestSupport.open(dashboard, NotificationActivity.class).findViewById(R.id.list);
        assertEquals(0, list.getCount());
        open("Hearing moved", "Notice", "notice.png");
        open("Office closed", "Holiday", null);
        // This body holds both separators, '$' and '|', and must still come back whole as one row.
        open("Fee is $10 | cash", "Fees", null);
        // An empty title must still give its own row, not be dropped or merged with a neighbour.
        open("No title", "", null);
        // A fresh NotificationActivity is opened to read the list as it stands after the four
        // pushes.
        TestSupport.tapDrawerItem(dashboard, 8);
        list = TestSupport.open(dashboard, NotificationActivity.class).findViewById(R.id.list);
        assertEquals(4, list.getCount());
        String[][] rows = {{"Notice", "Hearing moved"}, {"Holiday", "Office closed"}, {"Fees", "Fee is $10 | cash"}, {"", "No title"}};
        for (int i = 0; i < rows.length; i++) {
            // getChildAt reads the laid-out rows, expected in the order the pushes were opened.
            assertEquals(rows[i][0], ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
            assertEquals(rows[i][1], ((TextView) list.getChildAt(i).findViewById(R.id.detail)).getText().toString());
        }
    }
}
