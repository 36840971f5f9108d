/*
 * Exercises GRR search from the Dashboard's GRR tile: the number-and-year form on page 0 of the
 * tab screen, its save-or-cancel history dialog, the record screen, and the toasts for refused,
 * unknown and failed searches. openGrrTab must run first, since search and the checks use the tab
 * and form it sets.
 */
package com.quabevo.kic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.quabevo.kic.Activity.Activity.Dashboard;
import com.quabevo.kic.Activity.Activity.GrrListActivity;
import com.quabevo.kic.Activity.Activity.SubCategoryActivityTab;
import com.quabevo.kic.Activity.Fragments.GrrListFragment;
import com.quabevo.kic.Activity.Utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GrrSearchTest {
    private Activity tab;
    private View form;

    private void openGrrTab() throws Exception {
        Dashboard dashboard = TestSupport.dashboard();
        dashboard.findViewById(R.id.grrList).performClick();
        tab = TestSupport.open(dashboard, SubCategoryActivityTab.class);
        form = TestSupport.<GrrListFragment>page(tab, R.id.viewpager, 0).getView();
    }

    /** Fills the form, submits and answers the history dialog with save or cancel. */
    private void search(String number, String year, int button) throws Exception {
        ((TextView) form.findViewById(R.id.grrNumber)).setText(number);
        ((TextView) form.findViewById(R.id.grrYear)).setText(year);
        // A complete form shows the history dialog, and the chosen button both answers it and runs
        // the search.
        form.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        TestSupport.drain();
    }

    /**
     * Reads a TextView on a record screen as a plain string.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job 10: a saved search of an accepted GRR shows its record without a rejection reason. */
    @Test
    public void savedSearchShowsAcceptedGrr() throws Exception {
        openGrrTab();
        search("1234", "2025", R.id.save);
        // A single saved search is stored as number$year.
        assertEquals("1234$2025", PrefUtils.getDefaults("grrHistory", tab));
        GrrListActivity grr = TestSupport.open(tab, GrrListActivity.class);
        assertEquals(":1234", text(grr, R.id.grrNum));
        assertEquals(":2025", text(grr, R.id.year));
        assertEquals(":KIC/APL/1201/2025", text(grr, R.id.apl_no));
        assertEquals(":Ravi Kumar", text(grr, R.id.petitioner));
        assertEquals(":10-11-2025", text(grr, R.id.receivedDate));
        assertEquals(":14-11-2025", text(grr, R.id.scrutinyDate));
        assertEquals(":Accepted and Registered", text(grr, R.id.status));
        // An accepted record hides both the reason label and the reason text.
        assertEquals(View.GONE, grr.findViewById(R.id.reasonText).getVisibility());
        assertEquals(View.GONE, grr.findViewById(R.id.rejectionReason).getVisibility());
    }

    /** Empty field refused; cancel searches without saving; rejected shows its reason; unknown shows errdesc; save appends with "|"; a record with no dates still shows. */
    @Test
    public void refusesEmptyShowsRejectedReasonAndUnknownError() throws Exception {
        openGrrTab();
        ((TextView) form.findViewById(R.id.grrNumber)).setText("2345");
        form.findViewById(R.id.submit).performClick();
        // With the year empty, submit is refused by toast and no dialog with a save button
        // appears.
        assertEquals("Please enter all the fields", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.save));

        search("2345", "2025", R.id.cancel);
        assertNull(PrefUtils.getDefaults("grrHistory", tab));
        GrrListActivity grr = TestSupport.open(tab, GrrListActivity.class);
        assertEquals(":Rejected", text(grr, R.id.status));
        // A rejected record shows the reason label and its text.
        assertEquals(View.VISIBLE, grr.findViewById(R.id.reasonText).getVisibility());
        assertEquals(":Proof of paying of initial fee is not enclosed", text(grr, R.id.rejectionReason));

        search("1234", "2026", R.id.save);
        // An unknown number starts no screen, yet choosing save still stored it, as the next
        // history check shows.
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(tab));
        search("345", "2026", R.id.save);
        // The second saved search is appended after |; the earlier cancelled search is absent.
        assertEquals("1234$2026|345$2026", PrefUtils.getDefaults("grrHistory", tab));
        // The 345 record lacks dates, yet its screen still opens.
        assertEquals(":Under Scrutiny", text(TestSupport.open(tab, GrrListActivity.class), R.id.status));
    }

    /** The GRR task's null answer: offline gives the connection toast, online but unreachable the invalid-number toast. */
    @Test
    public void nullAnswerToastDependsOnConnection() throws Exception {
        openGrrTab();
        // Swapped before searching so the GRR request cannot reach the service.
        TestSupport.useUnreachableService();
        try {
            search("1234", "2025", R.id.cancel);
            // Online but unreachable, the null answer is reported as an invalid number.
            assertEquals("Invalid GRR Number... Please try with valid one", ShadowToast.getTextOfLatestToast());
            // Clearing the active network makes isConnected false, so the same null answer gives
            // the connection toast instead.
            shadowOf((ConnectivityManager) tab.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            search("1234", "2025", R.id.cancel);
            assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
            assertNull(TestSupport.nextStarted(tab));
        } finally {
            // Restored in finally so a failed assertion does not leave the unreachable service in
            // place.
            TestSupport.useService();
        }
    }
}
