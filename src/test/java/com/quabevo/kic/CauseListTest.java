/*
 * Exercises the cause-list search reached from the Dashboard's cause tile: choosing a court hall
 * and two dates, answering the history dialog, reading the hearings screen, and rerunning a saved
 * search from the History screen's third tab. The helpers assume tab was set by
 * TabScreenTest.fromTile, and each search drains pending work before the next screen is read.
 */
package com.quabevo.kic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import com.quabevo.kic.Activity.Activity.CauseListActivity;
import com.quabevo.kic.Activity.Activity.HistoryTabsActivity;
import com.quabevo.kic.Activity.Activity.SubCategoryActivityTab;
import com.quabevo.kic.Activity.Utils.PrefUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CauseListTest {
    private SubCategoryActivityTab tab;

    /**
     * Opens the date picker for a field and confirms a day; month is given 1-based and turned into
     * the picker's 0-based month, so pick(R.id.fromDate, 2026, 3, 5) selects 5 March 2026, stored
     * as 5/3/2026.
     */
    private void pick(int field, int year, int month, int day) throws Exception {
        tab.findViewById(field).performClick();
        TestSupport.drain();
        DatePickerDialog picker = (DatePickerDialog) tab.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month - 1, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        TestSupport.drain();
    }

    /** Picks hall and dates, submits, and answers the history dialog with save or cancel. */
    private void search(int hall, int day, int toDay, int answer) throws Exception {
        ((Spinner) tab.findViewById(R.id.courtHall)).setSelection(hall - 1);
        // Both dates fall in March 2026; hall n is spinner position n - 1, so hall 1 gives ch-1.
        pick(R.id.fromDate, 2026, 3, day);
        pick(R.id.toDate, 2026, 3, toDay);
        tab.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        TestSupport.drain();
    }

    /**
     * Asserts the row count before returning the list so callers can read its cells.
     */
    private static ListView listOf(CauseListActivity activity, int rows) {
        ListView list = activity.findViewById(R.id.list);
        assertEquals(rows, list.getAdapter().getCount());
        return list;
    }

    /**
     * Builds a fresh row view for the given position and reads one of its TextViews.
     */
    private static String cell(ListView list, int row, int id) {
        return TestSupport.text(list.getAdapter().getView(row, null, list), id);
    }

    /** Jobs 14 and 15: a saved search lists its hearing, is kept in "causeHistory", and History's cause tab runs it again; a tap failing after a rotation still tells so. */
    @Test
    public void savedSearchListsHearingsAndRunsAgainFromHistory() throws Exception {
        tab = TabScreenTest.fromTile(R.id.causeList);
        search(1, 5, 5, R.id.save);
        // Each entry is hall, start date and end date joined by $.
        assertEquals("ch-1$5/3/2026$5/3/2026", PrefUtils.getDefaults("causeHistory", tab));
        ListView list = listOf(TestSupport.open(tab, CauseListActivity.class), 1);
        assertEquals(":KIC/APL/1201/2025", cell(list, 0, R.id.fileNo));
        assertEquals(":The PIO, Office of the Deputy Commissioner, Exampletown\n\n"
                + "The First Appellate Authority, Office of the Deputy Commissioner, Exampletown", cell(list, 0, R.id.respondentName));
        search(2, 5, 12, R.id.save);
        listOf(TestSupport.open(tab, CauseListActivity.class), 1);
        // A second saved search is appended after a |, oldest first.
        assertEquals("ch-1$5/3/2026$5/3/2026|ch-2$5/3/2026$12/3/2026", PrefUtils.getDefaults("causeHistory", tab));

        HistoryTabsActivity history = Robolectric.buildActivity(HistoryTabsActivity.class).setup().get();
        assertEquals(List.of("GRR Search", "Case Search", "Cause Search"), TabScreenTest.tabs(history));
        ((ViewPager) history.findViewById(R.id.viewpager)).setCurrentItem(2);
        TestSupport.drain();
        ListView saved = TestSupport.page(history, R.id.viewpager, 2).getView().findViewById(R.id.list);
        assertEquals(2, saved.getAdapter().getCount());
        assertEquals("ch-2", TestSupport.text(saved.getAdapter().getView(1, null, saved), R.id.title));
        // Each saved row shows the hall as title and the two dates joined by "to".
        assertEquals("5/3/2026 to 12/3/2026", TestSupport.text(saved.getAdapter().getView(1, null, saved), R.id.detail));
        saved.performItemClick(saved.getAdapter().getView(1, null, saved), 1, 1);
        TestSupport.drain();
        list = listOf(TestSupport.open(history, CauseListActivity.class), 1);
        // Rerunning the ch-2 entry returns the PTN case, not the ch-1 one.
        assertEquals(":KIC/PTN/0877/2025", cell(list, 0, R.id.fileNo));
        TestSupport.rotateDuringRequest(history, () -> saved.performItemClick(null, 0, 0));
        // The cause-list failure shows the invalid-credentials wording, not a cause-specific one.
        assertEquals("Invalid credentials... Please try with valid one", ShadowToast.getTextOfLatestToast());
    }

    /** Job 14: cancel searches without saving, and a second search in the same screen shows only its own rows. */
    @Test
    public void cancelSearchesWithoutSavingAndShowsOnlyNewRows() throws Exception {
        tab = TabScreenTest.fromTile(R.id.causeList);
        search(1, 5, 5, R.id.cancel);
        listOf(TestSupport.open(tab, CauseListActivity.class), 1);
        search(2, 5, 5, R.id.cancel);
        ListView list = listOf(TestSupport.open(tab, CauseListActivity.class), 1);
        // The second screen shows only the ch-2 row, so results from the first search do not carry
        // over.
        assertEquals(":KIC/PTN/0877/2025", cell(list, 0, R.id.fileNo));
        // Two cancelled searches store no history at all.
        assertNull(PrefUtils.getDefaults("causeHistory", tab));
    }

    /** Job 14 rules: an empty date and a range of 31 days are refused; a range without hearings shows errdesc 1111; a search failing after a rotation still tells so. */
    @Test
    public void emptyDateLongRangeAndEmptyRangeAreRefused() throws Exception {
        tab = TabScreenTest.fromTile(R.id.causeList);
        pick(R.id.fromDate, 2026, 4, 1);
        tab.findViewById(R.id.submit).performClick();
        // With only the start date set, submit is refused before any request.
        assertEquals("Please enter all te fields", ShadowToast.getTextOfLatestToast());
        // 1 April to 2 May 2026 spans 31 days, which is refused.
        pick(R.id.toDate, 2026, 5, 2);
        Dialog before = ShadowDialog.getLatestDialog();
        tab.findViewById(R.id.submit).performClick();
        assertEquals("Date range should be 1 month", ShadowToast.getTextOfLatestToast());
        // The same latest dialog proves the refused range opened no history dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        // 1 April to 1 May is 30 days and passes the check; the service then reports no hearings.
        pick(R.id.toDate, 2026, 5, 1);
        tab.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        TestSupport.drain();
        assertEquals("No cause list for the selected dates", ShadowToast.getTextOfLatestToast());
        // An empty range starts no screen.
        assertNull(TestSupport.nextStarted(tab));
        TestSupport.rotateDuringRequest(tab, () -> {
            tab.findViewById(R.id.submit).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        });
        assertEquals("Invalid credentials... Please try with valid one", ShadowToast.getTextOfLatestToast());
    }
}
