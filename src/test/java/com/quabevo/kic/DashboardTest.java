/*
 * Exercises the Dashboard as a user reaches it: the login made on the way from the splash, the
 * tiles and drawer items that open other screens, the profile dialog in the drawer header, and the
 * suggestions dialog that ends in an e-mail chooser. Helpers return plain strings or the next
 * Dashboard, so each test reads as a list of expected screens and texts.
 */
package com.quabevo.kic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quabevo.kic.Activity.Activity.Dashboard;
import com.quabevo.kic.Activity.Activity.Splash;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.Activity.Utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Launches from the splash afresh, idles the main looper three seconds so the splash moves on,
     * and returns the toast left by the Dashboard's login; a failed login must have stored an
     * empty token.
     */
    private static String loginToast() throws Exception {
        // Resetting first keeps a toast from an earlier launch from being returned.
        ShadowToast.reset();
        Splash splash = TestSupport.launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dashboard dashboard = TestSupport.open(splash, Dashboard.class);
        TestSupport.drain();
        assertEquals("", PrefUtils.getDefaults(Constants.TOKEN_ID, dashboard));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Job 4: a login that fails stores an empty token and shows the invalid-credentials toast, or the no-connection one offline. */
    @Test
    public void failedLoginShowsToast() throws Exception {
        TestSupport.useUnreachableService();
        try {
            assertEquals("Invalid credentials... Please try with valid one", loginToast());
            // With no active network isConnected reports false, so the same failed login takes the
            // offline branch.
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            assertEquals("Please check your internet connection", loginToast());
        } finally {
            // Restored even if an assertion fails, so the unreachable service is not left in
            // place.
            TestSupport.useService();
        }
    }

    private static String opened(Dashboard dashboard) {
        Intent intent = TestSupport.nextStarted(dashboard);
        // Reduces the started intent to its class's simple name plus any tabPosition, so
        // SubCategoryActivityTab with tabPosition 2 gives "SubCategoryActivityTab 2"; screens
        // without that extra give the bare name.
        return intent.getComponent().getClassName().replaceAll(".*\\.", "")
                + (intent.hasExtra("tabPosition") ? " " + intent.getIntExtra("tabPosition", -1) : "");
    }

    /** Job 6: each tile and drawer item (but Suggestions) opens its screen on its tab. */
    @Test
    public void tilesAndDrawerItemsOpenTheirScreens() throws Exception {
        Dashboard dashboard = TestSupport.dashboard();
        List<String> tiles = new ArrayList<>();
        // Suggestions is left out because it opens a dialog, not a screen.
        for (int id : new int[] {R.id.grrList, R.id.caseList, R.id.causeList, R.id.forms, R.id.contactUs, R.id.faqs, R.id.downloads}) {
            dashboard.findViewById(id).performClick();
            tiles.add(opened(dashboard));
        }
        assertEquals(Arrays.asList("SubCategoryActivityTab 0", "SubCategoryActivityTab 1", "SubCategoryActivityTab 2",
                "SubCategoryActivityTab 4", "SubCategoryActivityTab 5", "SubCategoryActivityTab 6", "FileList"), tiles);
        List<String> items = new ArrayList<>();
        // Drawer position 10 is Suggestions and is tested separately; tab 3 is reached only from
        // drawer position 6.
        for (int position : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 11}) {
            TestSupport.tapDrawerItem(dashboard, position);
            items.add(opened(dashboard));
        }
        assertEquals(Arrays.asList("SubCategoryActivityTab 0", "SubCategoryActivityTab 1", "SubCategoryActivityTab 2",
                "SubCategoryActivityTab 4", "SubCategoryActivityTab 5", "SubCategoryActivityTab 3", "FileList",
                "NotificationActivity", "SubCategoryActivityTab 6", "HistoryTabsActivity"), items);
    }

    private static Dashboard editProfile(Dashboard dashboard, String name, String email) throws Exception {
        // Tapping the header's current profile opens the edit dialog.
        dashboard.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_current).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        ((EditText) dialog.findViewById(R.id.email)).setText(email);
        dialog.findViewById(R.id.submit).performClick();
        // Submit must close the dialog and start a new Dashboard, which is returned once its
        // start-up work has drained.
        assertFalse(dialog.isShowing());
        Dashboard next = TestSupport.open(dashboard, Dashboard.class);
        TestSupport.drain();
        return next;
    }

    private static void assertHeader(Dashboard dashboard, String name, String email) {
        assertEquals(name, ((TextView) dashboard.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name)).getText().toString());
        assertEquals(email, ((TextView) dashboard.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_email)).getText().toString());
    }

    /** Job 7: the header profile's dialog saves name and email and starts a Dashboard showing them; an empty name gives the default. */
    @Test
    public void editProfileRestartsDashboardWithNewHeader() throws Exception {
        Dashboard dashboard = TestSupport.dashboard();
        assertHeader(dashboard, "User", "user@abc.com");
        Dashboard next = editProfile(dashboard, "Asha Rao", "asha@example.com");
        assertEquals("Asha Rao", PrefUtils.getDefaults("userName", dashboard));
        assertEquals("asha@example.com", PrefUtils.getDefaults("userEmail", dashboard));
        assertHeader(next, "Asha Rao", "asha@example.com");
        // With an empty name the header falls back to both the default name and e-mail, even
        // though an e-mail was entered.
        assertHeader(editProfile(next, "", "asha@example.com"), "User", "user@abc.com");
    }

    private static void assertSuggestionMail(Dashboard dashboard) {
        // Cleared so the phone-number toast checked below cannot come from earlier.
        ShadowToast.reset();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Asha Rao");
        ((EditText) dialog.findViewById(R.id.comments)).setText("More hearings online");
        EditText phone = dialog.findViewById(R.id.phoneNumber);
        phone.setText("987654321");
        dialog.findViewById(R.id.submit).performClick();
        // Nine digits are refused with a toast and nothing is started.
        assertEquals("Please enter valid phone number", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(dashboard));
        phone.setText("9876543210");
        dialog.findViewById(R.id.submit).performClick();
        // Ten digits close the dialog and start a chooser around an ACTION_SENDTO mail intent.
        assertFalse(dialog.isShowing());
        Intent chooser = TestSupport.nextStarted(dashboard);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only scheme and address are compared, built from the intent's data.
        assertEquals("mailto:suggestions@office.example", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        // The body puts name, phone and comments in labelled blocks separated by blank lines.
        assertEquals("NAME: Asha Rao\n\nPHONE NUMBER: 9876543210\n\nCOMMENTS: More hearings online", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 8: the Suggestions tile and drawer item 10 refuse a 9-character phone and send 10 to an e-mail chooser. */
    @Test
    public void suggestionsCheckPhoneThenOfferMail() throws Exception {
        Dashboard dashboard = TestSupport.dashboard();
        dashboard.findViewById(R.id.suggestions).performClick();
        assertSuggestionMail(dashboard);
        TestSupport.tapDrawerItem(dashboard, 10);
        // The drawer item's dialog must be showing before the same checks run on it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSuggestionMail(dashboard);
    }
}
