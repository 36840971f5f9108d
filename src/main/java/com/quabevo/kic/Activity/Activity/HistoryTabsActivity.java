/*
 * Hosts the GRR, case and cause search tabs in a ViewPager under a toolbar, and prepares the
 * shared static state those searches use. Each creation clears the cause list, hearing and
 * respondent collections and blanks the case fields in Constants. It then fills two lookup tables:
 * rejection reason texts keyed by code strings, read by GrrListActivity.loadGrrStatus, and court
 * hall names mapped to short ids. The adapter must be set on the pager before the tab layout is
 * linked, since the tabs take their count and titles from it.
 */
package com.quabevo.kic.Activity.Activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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

import com.quabevo.kic.Activity.Fragments.GrrHistoryFragment;
import com.quabevo.kic.Activity.Fragments.CauseHistoryFragment;
import com.quabevo.kic.Activity.Fragments.CaseHistoryFragment;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryTabsActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollable_tab_new);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A single space leaves the toolbar showing a blank title.
        getSupportActionBar().setTitle(" ");


        Window window = getWindow();
        // Clearing translucent status and drawing system bar backgrounds is what lets the status
        // bar colour below apply on API 21 and later.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#33b5e5"));
            }
        }
        catch(Exception e){e.printStackTrace();}





        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager gets its adapter here, before setupWithViewPager further down reads the page
        // titles from it.
        setupViewPager(viewPager);

        // Each visit to this screen starts with empty result lists and blank case fields in
        // Constants; the GRR fields are not reset here.
        Constants.causeListRows.clear();
        Constants.caseHearingRows.clear();
        Constants.caseNo = "";
        Constants.regOn = "";
        Constants.applicantName = "";
        Constants.respondentNamePio = "";
        Constants.respondentNameFaa = "";
        Constants.respondent.clear();
        Constants.respondentList.clear();


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds one tab per adapter page, titled by getPageTitle, and keeps tab selection and
        // swiping in step.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));


        // Codes 1 to 11 describe appeal rejections and 12 to 21 complaint rejections; keys are
        // strings because the lookup in loadGrrStatus uses the reply's reason_code text.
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




        // Maps each court hall's display name to its short id, for example Court Hall - 3 to ch-3.
        Constants.newChDetails.put("Court Hall - 1", "ch-1");
        Constants.newChDetails.put("Court Hall - 2", "ch-2");
        Constants.newChDetails.put("Court Hall - 3", "ch-3");
        Constants.newChDetails.put("Court Hall - 4", "ch-4");
        Constants.newChDetails.put("Court Hall - 5", "ch-5");
        Constants.newChDetails.put("Court Hall - 6", "ch-6");
        Constants.newChDetails.put("Court Hall - 7", "ch-7");

    }

    private void setupViewPager(ViewPager viewPager) {
        // Pages keep the order they are added in: GRR Search at position 0, Case Search at 1,
        // Cause Search at 2.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new GrrHistoryFragment(), "GRR Search");
        adapter.addFrag(new CaseHistoryFragment(), "Case Search");
        adapter.addFrag(new CauseHistoryFragment(), "Cause Search");

        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to the one below it in the back stack.
        if (item.getItemId()==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Pager adapter backed by two parallel lists that addFrag keeps in step, so index i gives both
     * the fragment and its tab title. FragmentPagerAdapter keeps each created fragment in the
     * manager and only detaches its view when it goes off screen.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance for the position; an index past getCount throws from the
            // list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Only call before setAdapter: changing the count afterwards without notifyDataSetChanged
         * makes ViewPager throw.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }






}
