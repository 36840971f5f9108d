/*
 * Robolectric tests of SubCategoryActivityTab, the seven-page tabbed screen that each Dashboard
 * tile opens at its own page, and of the cause-list fragment hosted on its own. fromTile launches
 * a logged-in Dashboard, clicks a tile and opens the tabbed screen it started. assertLook compares
 * the page's background images by the drawable resources they were made from, and the status-bar
 * colour against a hex string.
 */
package com.quabevo.kic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.quabevo.kic.Activity.Activity.Dashboard;
import com.quabevo.kic.Activity.Activity.SubCategoryActivityTab;
import com.quabevo.kic.Activity.Fragments.CauseListDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

    static SubCategoryActivityTab fromTile(int tile) throws Exception {
        Dashboard dashboard = TestSupport.dashboard();
        dashboard.findViewById(tile).performClick();
        return TestSupport.open(dashboard, SubCategoryActivityTab.class);
    }

    /**
     * Labels in tab order, so they can be compared against a list in one assertion.
     */
    static List<String> tabs(AppCompatActivity activity) {
        TabLayout layout = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++) {
            titles.add(layout.getTabAt(i).getText().toString());
        }
        return titles;
    }

    private static void assertLook(SubCategoryActivityTab tab, int bg, int toolbar, String status) {
        // getCreatedFromResId is Robolectric's record of which drawable resource a Drawable was
        // loaded from, so the check needs no pixel comparison.
        assertEquals(bg, shadowOf(tab.findViewById(R.id.bg_image).getBackground()).getCreatedFromResId());
        assertEquals(toolbar, shadowOf(tab.findViewById(R.id.toolbar_image).getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor(status), tab.getWindow().getStatusBarColor());
    }

    /** Job 9: the cause tile opens tab 2 of seven; a swipe changes images and status colour; Up closes. */
    @Test
    public void tileOpensItsTabAndSwipeChangesTheLook() throws Exception {
        SubCategoryActivityTab tab = fromTile(R.id.causeList);
        ViewPager pager = tab.findViewById(R.id.viewpager);
        // The cause tile opens at index 2, the CAUSE LIST tab.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(List.of("GRR Number Search", "CASE STATUS", "CAUSE LIST", "ABOUT US", "FORMS", "CONTACT US", "FAQs"), tabs(tab));
        assertLook(tab, R.drawable.causelist_bg, R.drawable.causelist_new, "#ffab45");
        // No looper idle follows, so the images and colour are expected to change during
        // setCurrentItem itself.
        pager.setCurrentItem(6);
        assertLook(tab, R.drawable.faqs_bg, R.drawable.faqs_new, "#dead3c");
        pager.setCurrentItem(0);
        assertLook(tab, R.drawable.grrlist_bg_new_blue, R.drawable.grrlist_new_one, "#88b5e5");
        // A menu item with the home id imitates the toolbar's Up button.
        tab.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(tab.isFinishing());
    }

    /** Job 17: About Us, Forms, Contact Us and FAQs (tabs 3 to 6) show their texts. */
    @Test
    public void informationPagesShowTheirTexts() throws Exception {
        SubCategoryActivityTab tab = fromTile(R.id.faqs);
        ViewPager pager = tab.findViewById(R.id.viewpager);
        int[] texts = {R.string.about_us_text, R.string.forms_text, R.string.contact_us_text, R.string.faq_text};
        // Pages 3 to 6 map to texts[0] to texts[3]; for example, page 5 is checked against
        // contact_us_text.
        for (int page = 3; page <= 6; page++) {
            pager.setCurrentItem(page);
            // Lets the newly shown page's fragment and any task it started finish before its view
            // is read.
            TestSupport.drain();
            View view = TestSupport.page(tab, R.id.viewpager, page).getView();
            assertEquals(tab.getString(texts[page - 3]), TestSupport.text(view, R.id.text));
        }
    }

    /** Job 18: the bundled cause list, hosted here in a plain activity since no screen hosts it, shows the array rows. */
    @Test
    public void bundledCauseListShowsTheArrayRows() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CauseListDetailsFragment fragment = new CauseListDetailsFragment();
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // Each field is shown with a leading ':'.
        assertEquals(":KIC/PTN/9002/2025", TestSupport.text(row, R.id.fileNo));
        assertEquals(":Sample Applicant Two", TestSupport.text(row, R.id.applicantName));
        assertEquals(":The PIO, Sample Office", TestSupport.text(row, R.id.respondentName));
        assertEquals(":03:00 PM", TestSupport.text(row, R.id.time));
        // Row 0 has two respondents, shown joined by a blank line.
        assertEquals(":The PIO, Sample Department\n\nThe First Appellate Authority, Sample Department",
                TestSupport.text(list.getAdapter().getView(0, null, list), R.id.respondentName));
    }
}
