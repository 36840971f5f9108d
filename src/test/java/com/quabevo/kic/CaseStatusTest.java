/*
 * Exercises case-status search from the Dashboard's case tile: the case-number form on page 1 of
 * the tab screen, its save-or-cancel history dialog, the case screen with its hearings and order
 * downloads, and the Downloads file list. Each test starts from a fresh Dashboard, and the form
 * helpers rely on openCaseTab having set tab and form first.
 */
package com.quabevo.kic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kic.Activity.Activity.CaseListActivity;
import com.quabevo.kic.Activity.Activity.Dashboard;
import com.quabevo.kic.Activity.Activity.FileList;
import com.quabevo.kic.Activity.Activity.SubCategoryActivityTab;
import com.quabevo.kic.Activity.Fragments.CaseListFragment;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.Activity.Utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CaseStatusTest {
    /**
     * The tab screen opened by openCaseTab; later screens are looked for as started from it, and
     * history is read through it as a Context.
     */
    private SubCategoryActivityTab tab;
    private View form;

    /**
     * The case tile opens SubCategoryActivityTab, and page 1 of its view pager holds the
     * CaseListFragment whose view is the form.
     */
    private void openCaseTab() throws Exception {
        Dashboard dashboard = TestSupport.dashboard();
        dashboard.findViewById(R.id.caseList).performClick();
        tab = TestSupport.open(dashboard, SubCategoryActivityTab.class);
        form = TestSupport.<CaseListFragment>page(tab, R.id.viewpager, 1).getView();
    }

    private void submit(String number) {
        ((TextView) form.findViewById(R.id.appl_no)).setText(number);
        // Submitting a valid number shows the history dialog; callers then pick save or cancel on
        // it.
        form.findViewById(R.id.submit).performClick();
    }

    /** Jobs 11 and 12: a saved search shows the case with its hearings, and a tap on a hearing downloads its order; a case with no hearing yet shows one undated row. */
    @Test
    public void savedSearchShowsCaseAndDownloadsOrder() throws Exception {
        openCaseTab();
        submit("KIC/APL/1201/2025");
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        TestSupport.drain();
        // A single saved search is stored as just the case number, with no separator.
        assertEquals("KIC/APL/1201/2025", PrefUtils.getDefaults("caseHistory", tab));
        CaseListActivity cases = TestSupport.open(tab, CaseListActivity.class);
        View screen = cases.findViewById(android.R.id.content);
        // Every field on the case screen is shown with a leading colon.
        assertEquals(":KIC/APL/1201/2025", TestSupport.text(screen, R.id.caseNo));
        assertEquals(":Ravi Kumar, 12, 4th Cross, Sample Layout, Exampletown", TestSupport.text(screen, R.id.applicantName));
        assertEquals(":The PIO, Office of the Deputy Commissioner, Exampletown", TestSupport.text(screen, R.id.respondentNamePio));
        assertEquals(":The First Appellate Authority, Office of the Deputy Commissioner, Exampletown", TestSupport.text(screen, R.id.respondentNameFaa));
        ListView hearings = cases.findViewById(R.id.list);
        assertEquals(2, hearings.getCount());
        View second = hearings.getAdapter().getView(1, null, hearings);
        assertEquals("Hearing date :19-03-2026", TestSupport.text(second, R.id.title));
        assertEquals("Bench :ch-1", TestSupport.text(second, R.id.detail));

        // Tapping a hearing row queues a DownloadManager request, so the check reads the download
        // queue instead of a started activity.
        hearings.performItemClick(second, 1, 1);
        DownloadManager manager = (DownloadManager) cases.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor downloads = manager.query(new DownloadManager.Query());
        assertEquals(1, downloads.getCount());
        downloads.moveToFirst();
        // The expected file name pairs the case's type and number with the hearing date without
        // dashes: APL1201 and 19032026.
        assertEquals(Constants.webServiceUrlForPdfDownload + "rtidocuments/APL1201_19032026.pdf",
                downloads.getString(downloads.getColumnIndex(DownloadManager.COLUMN_URI)));

        submit("KIC/APL/1644/2025");
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        TestSupport.drain();
        // Cancel still runs the search and opens the case screen; a case without hearings gets one
        // row whose date is empty.
        hearings = TestSupport.open(tab, CaseListActivity.class).findViewById(R.id.list);
        assertEquals(1, hearings.getCount());
        assertEquals("Hearing date :", TestSupport.text(hearings.getAdapter().getView(0, null, hearings), R.id.title));
    }

    /** Short or unprefixed numbers are refused before any dialog; an unknown case shows errdesc and no case screen; cancel saves nothing; a search failing after a rotation still tells so. */
    @Test
    public void refusesBadNumbersAndReportsUnknownCase() throws Exception {
        openCaseTab();
        for (String bad : new String[] {"KIC/APL/12", "ABC/1201/2025"}) {
            submit(bad);
            assertEquals("Please enter valid APL/COM/PTN", ShadowToast.getTextOfLatestToast());
            // The latest dialog has no cancel button, so the history dialog was never shown for a
            // refused number.
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        }
        submit("KIC/APL/9999/2025");
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        TestSupport.drain();
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());
        // An unknown case starts no screen, and because cancel was chosen nothing is stored under
        // caseHistory.
        assertNull(TestSupport.nextStarted(tab));
        assertNull(PrefUtils.getDefaults("caseHistory", tab));
        TestSupport.rotateDuringRequest(tab, () -> {
            submit("KIC/APL/1201/2025");
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        });
        // The request is made while the screen rotates, and its failure still reaches the user as
        // this toast.
        assertEquals("Invalid APL/COM/PTN... Please try with valid one", ShadowToast.getTextOfLatestToast());
    }

    /** Job 13: Downloads lists the downloaded files and a tap opens one through the app's FileProvider. */
    @Test
    public void downloadsListsFilesAndOpensOne() throws Exception {
        Dashboard dashboard = TestSupport.dashboard();
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The file is made directly in the app's external Downloads folder, which is where the
        // file list finds it.
        assertTrue(new File(folder, "APL1201_05032026.pdf").createNewFile());
        dashboard.findViewById(R.id.downloads).performClick();
        FileList files = TestSupport.open(dashboard, FileList.class);
        ListView list = files.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        assertEquals("APL1201_05032026.pdf", list.getAdapter().getItem(0));
        // The tap opens a chooser wrapping an ACTION_VIEW intent, not the viewer directly.
        list.performItemClick(null, 0, 0);
        Intent chooser = TestSupport.nextStarted(files);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.quabevo.kic.provider/downloads/APL1201_05032026.pdf", view.getData().toString());
        // Without the read grant the chosen app could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
