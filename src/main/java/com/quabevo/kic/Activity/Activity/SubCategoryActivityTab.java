/*
 * Hosts seven fragment pages in a swipeable, tabbed pager under a toolbar with an up arrow, and
 * opens on the page index passed in the launching intent. onCreate builds the pager and links the
 * tab strip to it. It then resets shared static values in Constants, fills their rejection-reason
 * table, and themes the header images and status bar for the starting page. A page-change listener
 * repeats that theming whenever another page is selected. The nested adapter keeps the fragments
 * and their tab titles in two parallel lists.
 */
package com.quabevo.kic.Activity.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quabevo.kic.Activity.Fragments.AboutUsFragment;
import com.quabevo.kic.Activity.Fragments.CaseListFragment;
import com.quabevo.kic.Activity.Fragments.CauseListFragment;
import com.quabevo.kic.Activity.Fragments.ContactUsFragment;
import com.quabevo.kic.Activity.Fragments.FaqFragment;
import com.quabevo.kic.Activity.Fragments.FormsFragment;
import com.quabevo.kic.Activity.Fragments.GrrListFragment;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.R;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryActivityTab extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    /**
     * Index of the page to show first. It is read from the "tabPosition" extra, or set to 0 when
     * the intent has no extras; only 0 to 6 have a theme below.
     */
    int tabPosition;
    /**
     * The large background image and the toolbar image; both theme switches in this class replace
     * their background drawables.
     */
    public ImageView bg_image,toolbar_image;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollable_tabs);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a bundle without "tabPosition" also
        // opens page 0.
        if (extras == null) tabPosition = 0;
        else
            tabPosition = extras.getInt("tabPosition");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the support action bar first is what lets getSupportActionBar
        // on the next lines return a bar to configure.
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setTitle(" ");

        // The status bar color set below only shows while the window draws system bar backgrounds
        // and the status bar is not translucent, so both flags are changed first.
        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Sets the default status color, which stays when tabPosition matches no case in the
        // switch below. Color.parseColor throws IllegalArgumentException on a malformed string;
        // that is caught and printed, so setup continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // finally change the color
                window.setStatusBarColor(Color.parseColor("#f3a536"));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter has to be attached before setupWithViewPager further down, because the tab
        // strip builds its tabs from the adapter's count and page titles.
        setupViewPager(viewPager);
        // Empties the shared static lists and strings in Constants on every creation, so nothing
        // left there by earlier use carries into this screen.
        Constants.causeListRows.clear();
        Constants.caseHearingRows.clear();
        Constants.caseNo="";
        Constants.regOn="";
        Constants.applicantName="";
        Constants.respondentNamePio="";
        Constants.respondentNameFaa="";
        Constants.respondent.clear();
        Constants.respondentList.clear();


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        // Each instance keeps its own views, which its page listener below changes.
        bg_image=(ImageView)findViewById(R.id.bg_image);
        toolbar_image=(ImageView)findViewById(R.id.toolbar_image);
        // Fills the shared rejection-reason table keyed by the strings "0" to "21". "0" is the
        // prompt entry, "1" to "10" are appeal reasons and "12" to "20" complaint reasons, and
        // "11" and "21" each hold "OTHERS".
        Constants.rejectionReason.put("0", "Select Reason for rejection");
        Constants.rejectionReason.put("1", "Appeal is not filed in triplicate as per these Rule 8 of Karnataka Right to Information rules 2005");
        Constants.rejectionReason.put("2", "Copy of the application filed to the Public Information Officer u/s 6(1) of the Act is not enclosed");
        Constants.rejectionReason.put("3", "Proof of paying of initial fee is not enclosed");
        Constants.rejectionReason.put("4", "Acknowledgement for the application filed u/s 6(1) of the Act issued by the public Information Officer is not enclosed");
        Constants.rejectionReason.put("5", "Proof for filling of first appeal u/s 19(1) to the First Appellate Authority is not enclosed");
        Constants.rejectionReason.put("6", "First appeal filed was premature and consequently this second appeal cannot be entertained");
        Constants.rejectionReason.put("7", "Appeal is not signed by you");
        Constants.rejectionReason.put("8", "Separate Appeal has to be filed in respect of each of the application filed u/s 6(1) of the Act");
        Constants.rejectionReason.put("9", "You may appeal to the jurisdictional Central Information Commission,2nd Floor,B.Wing,August Kranti Bhavan,Bhikaji Cama Palace,New Delhi-110066");
        Constants.rejectionReason.put("10", "This Appeal is not filed within the time stipulated u/s 19(3)of the Act");
        Constants.rejectionReason.put("11", "OTHERS");

        // The complaint group starts at 12, right after the appeal group's "OTHERS" at 11, so the
        // two groups never share a key.
        Constants.rejectionReason.put("12", "Complaint is not filed in triplicate as per these Rule 8 of Karnataka Right to Information rules 2005");
        Constants.rejectionReason.put("13", "Copy of the application filed to the Public Information Officer u/s 6(1) of the Act is not enclosed");
        Constants.rejectionReason.put("14", "Proof of paying of initial fee is not enclosed");
        Constants.rejectionReason.put("15", "Acknowledgement for the application filed u/s 6(1) of the Act issued by the public Information Officer is not enclosed");
        Constants.rejectionReason.put("16", "This complaint is not filed within the stipulated time");
        Constants.rejectionReason.put("17", "Complaint is not signed by you");
        Constants.rejectionReason.put("18", "Separate Complaint has to be filed in respect of each of the application filed u/s 6(1) of the Act");
        Constants.rejectionReason.put("19", "You may complaint to the jurisdictional Central Information Commission, 2nd Floor,B.Wing,August Kranti Bhavan,Bhikaji Cama Palace,New Delhi-110066");
        Constants.rejectionReason.put("20", "As per WP no:40901/2011,dated:17-03-2015 the complaint u/s 18(1)has been filed after exhaust section 19(1)of the Karnataka Right to Information rules 2005");
        Constants.rejectionReason.put("21", "OTHERS");

        // Themes the header for the starting page. This is needed because the page-change listener
        // is only added after setCurrentItem and so does not fire for the first page. For example,
        // tabPosition 2 gives the causelist images and status color #ffab45, matching CAUSE LIST
        // at index 2. A value outside 0 to 6 matches no case, leaving the layout's images and the
        // default color set earlier.
        switch (tabPosition)
        {
            case 0: bg_image.setBackgroundResource(R.drawable.grrlist_bg_new_blue);
                toolbar_image.setBackgroundResource(R.drawable.grrlist_new_one);

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // finally change the color
                        window.setStatusBarColor(Color.parseColor("#88b5e5"));
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 1:
                bg_image.setBackgroundResource(R.drawable.caselist_bg);
                toolbar_image.setBackgroundResource(R.drawable.caselist);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // finally change the color
                        window.setStatusBarColor(Color.parseColor("#55cde6"));
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 2:
                bg_image.setBackgroundResource(R.drawable.causelist_bg);
                toolbar_image.setBackgroundResource(R.drawable.causelist_new);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // finally change the color
                        window.setStatusBarColor(Color.parseColor("#ffab45"));
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 3: bg_image.setBackgroundResource(R.drawable.aboutus_bg);
                toolbar_image.setBackgroundResource(R.drawable.aboutus_new);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // finally change the color
                        window.setStatusBarColor(Color.parseColor("#a2d97c"));
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 4: bg_image.setBackgroundResource(R.drawable.forms_bg);
                toolbar_image.setBackgroundResource(R.drawable.forms_new);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // finally change the color
                        window.setStatusBarColor(Color.parseColor("#d38af2"));
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 5: bg_image.setBackgroundResource(R.drawable.contactus_bg);
                toolbar_image.setBackgroundResource(R.drawable.contactus_new);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // finally change the color
                        window.setStatusBarColor(Color.parseColor("#fc685d"));
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 6: bg_image.setBackgroundResource(R.drawable.faqs_bg);
                toolbar_image.setBackgroundResource(R.drawable.faqs_new);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // finally change the color
                        window.setStatusBarColor(Color.parseColor("#dead3c"));
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
        // ViewPager clamps the index into 0 to getCount()-1, so an out-of-range tabPosition still
        // opens a real page, though the switch above gave it no theme.
        viewPager.setCurrentItem(tabPosition);

        // Added after setCurrentItem, so only later selections call onPageSelected, whether by
        // swiping or by tapping a tab, which TabLayout turns into a page change.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Nothing happens while dragging; the theme changes in one step when a page is
            // selected instead of following the scroll offset.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onPageSelected(int position) {

                // Uses the same index-to-theme mapping as the switch in onCreate. The two switches
                // must stay in step with each other and with the page order in setupViewPager, or
                // a page would show another page's colors.
                switch (position)
                {
                    case 0: bg_image.setBackgroundResource(R.drawable.grrlist_bg_new_blue);
                        toolbar_image.setBackgroundResource(R.drawable.grrlist_new_one);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // finally change the color
                                window.setStatusBarColor(Color.parseColor("#88b5e5"));
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    // Because window is captured by this listener and reassigned nowhere, each
                    // status color change here goes to the same window that onCreate configured.
                    case 1:
                        bg_image.setBackgroundResource(R.drawable.caselist_bg);
                        toolbar_image.setBackgroundResource(R.drawable.caselist);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // finally change the color
                                window.setStatusBarColor(Color.parseColor("#55cde6"));
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        bg_image.setBackgroundResource(R.drawable.causelist_bg);
                        toolbar_image.setBackgroundResource(R.drawable.causelist_new);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // finally change the color
                                window.setStatusBarColor(Color.parseColor("#ffab45"));
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 3: bg_image.setBackgroundResource(R.drawable.aboutus_bg);
                        toolbar_image.setBackgroundResource(R.drawable.aboutus_new);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // finally change the color
                                window.setStatusBarColor(Color.parseColor("#a2d97c"));
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 4: bg_image.setBackgroundResource(R.drawable.forms_bg);
                        toolbar_image.setBackgroundResource(R.drawable.forms_new);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // finally change the color
                                window.setStatusBarColor(Color.parseColor("#d38af2"));
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 5: bg_image.setBackgroundResource(R.drawable.contactus_bg);
                        toolbar_image.setBackgroundResource(R.drawable.contactus_new);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // finally change the color
                                window.setStatusBarColor(Color.parseColor("#fc685d"));
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 6: bg_image.setBackgroundResource(R.drawable.faqs_bg);
                        toolbar_image.setBackgroundResource(R.drawable.faqs_new);
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // finally change the color
                                window.setStatusBarColor(Color.parseColor("#dead3c"));
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            // Scroll state changes (idle, dragging, settling) are ignored; selection alone drives
            // theming.
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the seven pages in a fixed order. The index each addFrag call receives, from 0 for
     * GRR Number Search to 6 for FAQs, is the index both theme switches and the tabPosition extra
     * refer to. New fragment instances are created on each call, and the adapter uses the
     * activity's support fragment manager.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new GrrListFragment(), "GRR Number Search");
        adapter.addFrag(new CaseListFragment(), "CASE STATUS");
        adapter.addFrag(new CauseListFragment(), "CAUSE LIST");
        adapter.addFrag(new AboutUsFragment(), "ABOUT US");
        adapter.addFrag(new FormsFragment(), "FORMS");
        adapter.addFrag(new ContactUsFragment(), "CONTACT US");
        adapter.addFrag(new FaqFragment(), "FAQs");
        viewPager.setAdapter(adapter);
    }


    /**
     * Serves fragments from two parallel lists filled by addFrag, where index i of one is the
     * fragment and index i of the other is its tab title. FragmentPagerAdapter keeps pages it has
     * created in the fragment manager and only calls getItem for a position it does not already
     * hold.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Throws IndexOutOfBoundsException for a position at or above getCount; the pager only
            // asks for positions below that count.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list alone, so the title list must grow with
            // it through addFrag or getPageTitle would fail.
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together, keeping their indices aligned. In setupViewPager all
         * seven calls run before setAdapter, so the pager sees the full count from the start.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the tab label that setupWithViewPager reads for each position.
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the up arrow enabled in onCreate, and finish closes this screen. The super call
        // still runs for every item, including home, and its result is what is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
