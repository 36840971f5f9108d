/*
 * Robolectric tests that saved GRR and case searches are listed on the History screens and run
 * again on a tap. Each test writes a '|'-separated history into preferences, opens the screen,
 * taps a row and waits with TestSupport.drain for the search's background work. It then opens the
 * result activity the tap started, which TestSupport.open rejects if any other class was started.
 */
package com.quabevo.kic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kic.Activity.Activity.CaseListActivity;
import com.quabevo.kic.Activity.Activity.Dashboard;
import com.quabevo.kic.Activity.Activity.History;
import com.quabevo.kic.Activity.Activity.GrrListActivity;
import com.quabevo.kic.Activity.Activity.HistoryTabsActivity;
import com.quabevo.kic.Activity.Utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Drawer position 11 counts the header as position 0; open fails unless that row starts
     * HistoryTabsActivity.
     */
    private static HistoryTabsActivity openHistoryTabs() throws Exception {
        Dashboard dashboard = TestSupport.dashboard();
        TestSupport.tapDrawerItem(dashboard, 11);
        return TestSupport.open(dashboard, HistoryTabsActivity.class);
    }

    private static ListView list(Activity tabs, int page) {
        return TestSupport.page(tabs, R.id.viewpager, page).getView().findViewById(R.id.list);
    }

    /**
     * Builds row i afresh through the adapter, so rows not laid out on screen can be read too.
     */
    private static String title(ListView list, int i) {
        return TestSupport.text(list.getAdapter().getView(i, null, list), R.id.title);
    }

    /** Job 15: a saved GRR search is listed on page 0 of History and a tap shows it again. */
    @Test
    public void savedGrrSearchRunsAgainFromHistoryTab() throws Exception {
        // Entries are number$year, so row 1 shows 345 and a tap on it searches GRR 345 of 2026.
        PrefUtils.setDefaults("grrHistory", "1234$2025|345$2026", RuntimeEnvironment.getApplication());
        HistoryTabsActivity tabs = openHistoryTabs();
        ListView list = list(tabs, 0);
        assertEquals(2, list.getCount());
        assertEquals("345", title(list, 1));
        list.performItemClick(null, 1, 1);
        TestSupport.drain();
        GrrListActivity grr = TestSupport.open(tabs, GrrListActivity.class);
        assertEquals(":Under Scrutiny", ((TextView) grr.findViewById(R.id.status)).getText().toString());
    }

    /** Job 16: History, which nothing in the app starts, is built directly; it lists the saved GRRs and a tap shows one again. */
    @Test
    public void historyScreenRunsSavedGrrSearch() throws Exception {
        // Run only to start the service, point the app at it and log in before History is built on
        // its own.
        TestSupport.dashboard();
        // The reverse of the previous test's order, so finding 1234 at row 1 shows that the list
        // keeps the stored order.
        PrefUtils.setDefaults("grrHistory", "345$2026|1234$2025", RuntimeEnvironment.getApplication());
        History history = Robolectric.buildActivity(History.class).setup().get();
        ListView list = history.findViewById(R.id.list);
        assertEquals("1234", title(list, 1));
        list.performItemClick(null, 1, 1);
        TestSupport.drain();
        GrrListActivity grr = TestSupport.open(history, GrrListActivity.class);
        assertEquals(":1234", ((TextView) grr.findViewById(R.id.grrNum)).getText().toString());
    }

    /** Job 15: saved cases are listed on page 1; each tap, in the same History screen, shows only the tapped case; a tap failing after a rotation still tells so. */
    @Test
    public void savedCaseSearchesRunAgainFromHistoryTab() throws Exception {
        PrefUtils.setDefaults("caseHistory", "KIC/APL/1201/2025|KIC/PTN/0877/2025", RuntimeEnvironment.getApplication());
        HistoryTabsActivity tabs = openHistoryTabs();
        ListView list = list(tabs, 1);
        assertEquals("KIC/PTN/0877/2025", title(list, 1));
        for (int i = 0; i < 2; i++) {
            list.performItemClick(null, i, i);
            TestSupport.drain();
            CaseListActivity cases = TestSupport.open(tabs, CaseListActivity.class);
            assertEquals(":" + title(list, i), ((TextView) cases.findViewById(R.id.caseNo)).getText().toString());
            // 2 + i: the first case is expected to give 2 rows, the second 3.
            assertEquals(2 + i, ((ListView) cases.findViewById(R.id.list)).getCount());
        }
        // The socket accepts the connection but never answers; closing it makes the request fail
        // after the rotation, which must still end in this toast.
        TestSupport.rotateDuringRequest(tabs, () -> list.performItemClick(null, 0, 0));
        assertEquals("Invalid APL/COM/PTN... Please try with valid one", ShadowToast.getTextOfLatestToast());
    }
}
