/*
 * Builds the app's home screen: a collapsing toolbar over an auto-advancing image slider, a set of
 * tiles, and a side drawer with a profile header, where tiles and drawer items open the same
 * screens, mostly SubCategoryActivityTab with a tabPosition extra. onCreate wires things in order:
 * toolbar and collapsing layout first, because the offset listener and the palette callback write
 * to them; then the tiles, the stored profile, the slider and its timer, the background login, the
 * header, and last the drawer, which takes both header and toolbar. A Timer thread posts autoSwipe
 * to the UI thread every four seconds until onDestroy cancels it. The Login task fetches a token
 * using credentials from string resources and stores it, or an empty value, in preferences under
 * Constants.TOKEN_ID. The profile name and email also live in preferences; saving them from the
 * header dialog starts this screen again so onCreate rebuilds the header from the new values.
 */
package com.quabevo.kic.Activity.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quabevo.kic.Activity.Adapter.ViewPagerAdapter;
import com.quabevo.kic.Activity.Utils.ConnectivityReceiver;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.Activity.Utils.PrefUtils;
import com.quabevo.kic.Activity.WebServices.FetchDataWebservice;
import com.quabevo.kic.R;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself so one onClick, switching on view id, serves the dashboard
 * tiles.
 */
public class Dashboard extends AppCompatActivity implements View.OnClickListener {

    CirclePageIndicator mIndicator;
    /**
     * Built over three slider drawables; autoSwipe wraps after index 2, so that logic depends on
     * this count.
     */
    ViewPagerAdapter mAdapter;
    /**
     * Started in onCreate and cancelled in onDestroy; its task only posts work to the UI thread.
     */
    public Timer timer;
    private ViewPager mViewPager;
    LinearLayout caseList, causeList, grrList, forms, downloads, contactUs, faqs, suggestions, aboutUs;
    /**
     * Kept as a field because the offset listener and the palette callback both set its scrim
     * colours after onCreate returns.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for these permissions at launch with request code 1; layout setup continues at once
        // without waiting for the answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_dashboard);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A single space keeps the layout's own title text blank in both expanded and collapsed
        // states.
        collapsingToolbarLayout.setTitle(" ");
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // -1 marks "not read yet"; the total scroll range is taken on the first callback, once
            // the app bar has been laid out.
            int scrollRange = -1;
            boolean isShow = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is zero when fully expanded and negative while collapsing, so
                // with a range of 300 an offset of -300 sums to 0 and means fully collapsed; only
                // then does the toolbar get the solid theme colour.
                if (scrollRange + verticalOffset == 0) {
                    toolbar.setBackgroundColor((getResources().getColor(R.color.new_theme_color)));
                    isShow = true;
                } else if (isShow) {
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.new_theme_color));
                    isShow = false;
                }
            }
        });

        // Starts the palette work early; its callback may overwrite the scrim colour set by the
        // offset listener.
        dynamicToolbarColor();

        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor only exists from Lollipop on, so older devices skip it and keep the
        // default status bar.
        int currentapiVersion = Build.VERSION.SDK_INT;
        try {
            if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#88b5e5"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each tile is looked up by id; the casts assume these ids are LinearLayouts in
        // activity_dashboard.
        caseList = (LinearLayout) findViewById(R.id.caseList);
        causeList = (LinearLayout) findViewById(R.id.causeList);
        grrList = (LinearLayout) findViewById(R.id.grrList);
        forms = (LinearLayout) findViewById(R.id.forms);
        downloads = (LinearLayout) findViewById(R.id.downloads);
        contactUs = (LinearLayout) findViewById(R.id.contactUs);
        faqs = (LinearLayout) findViewById(R.id.faqs);
        suggestions = (LinearLayout) findViewById(R.id.suggestions);

        // Every tile registered here is routed to this activity's onClick, which picks the target
        // by view id.
        caseList.setOnClickListener(this);
        causeList.setOnClickListener(this);
        forms.setOnClickListener(this);
        downloads.setOnClickListener(this);
        contactUs.setOnClickListener(this);
        faqs.setOnClickListener(this);
        suggestions.setOnClickListener(this);
        grrList.setOnClickListener(this);

        // A stored, non-empty user name means the profile was edited before, so both name and
        // email come from preferences; otherwise a generic "User" profile is shown.
        if (PrefUtils.getDefaults("userName", getBaseContext()) != null && !PrefUtils.getDefaults("userName", getBaseContext()).equals("")) {
            profiles = new ProfileDrawerItem().withName(PrefUtils.getDefaults("userName", getBaseContext())).withEmail(PrefUtils.getDefaults("userEmail", getBaseContext())).withIcon(R.drawable.profile);
        } else {
            profiles = new ProfileDrawerItem().withName("User").withEmail("user@abc.com").withIcon(R.drawable.profile);
        }

        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // Three slide drawables, so ViewPager indices run 0 to 2.
        mAdapter = new ViewPagerAdapter(Dashboard.this, new int[]{R.drawable.slider_one, R.drawable.slider_two,R.drawable.slider_three});

        mViewPager.setAdapter(mAdapter);
        /*** Timer for slider ***/
        timer = new Timer();
        // Delay 0 and period 4000 ms: the first tick fires at once, so from page 0 the slider
        // moves to page 1 as soon as the posted runnable runs, then advances every four seconds.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (Dashboard.this != null) {
                    // TimerTask runs on the Timer's own thread, and ViewPager must be changed on
                    // the UI thread, hence the hop.
                    Dashboard.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            autoSwipe();
                        }
                    });
                }
            }
        }, 0, 4000);

        // Runs in the background while the header and drawer are built; its progress dialog covers
        // the screen until the login call returns.
        new Login().execute();

        // Create the AccountHeader
        /***  SET USER DETAILS ****/
        headerResult = new AccountHeaderBuilder()
                .withActivity(Dashboard.this)
                .withCompactStyle(false)

                .addProfiles(
                        profiles

                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        // The edit dialog only opens for a selectable profile; otherwise the
                        // header change is ignored here.
                        if (profile.isSelectable() == true) {
                            final Dialog dialog = new Dialog(Dashboard.this);
                            dialog.setContentView(R.layout.edit_profile);
                            dialog.setTitle(" ");

                            final EditText name = (EditText) dialog.findViewById(R.id.name);
                            final EditText email = (EditText) dialog.findViewById(R.id.email);
                            Button submit = (Button) dialog.findViewById(R.id.submit);
                            submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Saves whatever was typed, even empty text; an empty name
                                    // makes the next onCreate fall back to the generic profile.
                                    PrefUtils.setDefaults("userName", name.getText().toString(), getBaseContext());
                                    PrefUtils.setDefaults("userEmail", email.getText().toString(), getBaseContext());
                                    dialog.dismiss();
                                    // Starting Dashboard again makes onCreate read the just-saved
                                    // name and email into a new header.
                                    Intent i = new Intent(getBaseContext(), Dashboard.class);
                                    startActivity(i);

                                }
                            });
                            Button cancel = (Button) dialog.findViewById(R.id.cancel);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        return false;
                    }
                })
                .withTextColor(Color.parseColor("#ffffff"))
                .withSavedInstance(savedInstanceState)
                .build();

    /*Create the drawer*/

        result = new DrawerBuilder()
                .withActivity(Dashboard.this)
                .withSliderBackgroundDrawableRes(R.drawable.new_bg_one_new_blue)
                .withAccountHeader(headerResult) //set the AccountHeader we created earlier for the header
                .withToolbar(toolbar)
                .withFullscreen(true)
                .withSelectedItem(-1)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("GRR Number Search").withTextColor(Color.parseColor("#ffffff")).withSelectedTextColor(getResources().getColor(R.color.new_green_blue)).withIcon(R.drawable.grrlist_one).withIdentifier(1),
                        new PrimaryDrawerItem().withName("Case Status").withTextColor(Color.parseColor("#ffffff")).withSelectedTextColor(getResources().getColor(R.color.new_green_blue)).withIcon(R.drawable.caselist_one).withIdentifier(1),
                        new PrimaryDrawerItem().withName("Cause List").withTextColor(Color.parseColor("#ffffff")).withSelectedTextColor(getResources().getColor(R.color.new_green_blue)).withIcon(R.drawable.causelist_new_one).withIdentifier(1),
                        new PrimaryDrawerItem().withName("Forms").withTextColor(Color.parseColor("#ffffff")).withSelectedTextColor(getResources().getColor(R.color.new_green_blue)).withIcon(R.drawable.forms_new_one).withIdentifier(1),
                        new PrimaryDrawerItem().withName("Contact Us").withTextColor(Color.parseColor("#ffffff")).withSelectedTextColor(getResources().getColor(R.color.new_green_blue)).withIcon(R.drawable.contactus_new_one).withIdentifier(1),
                        new PrimaryDrawerItem().withName("About Us").withTextColor(Color.parseColor("#ffffff")).withSelectedTextColor(getResources().getColor(R.color.new_green_blue)).withIcon(R.drawable.aboutus_new_one).withIdentifier(1),
                        new PrimaryDrawerItem().withName("Downloads").withTextColor(Color.parseColor("#ffffff")).withSelectedTextColor(getResources().getColor(R.color.new_green_blue)).withIcon(R.drawable.downloads_one).withIdentifier(1),
                        new PrimaryDrawerItem().withName("Notification").withTextColor(Color.parseColor("#ffffff")).withSelectedTextColor(getResources().getColor(R.color.new_green_blue)).withIcon(R.drawable.forms_new_one).withIdentifier(1),
                        new PrimaryDrawerItem().withName("FAQ's").withTextColor(Color.parseColor("#ffffff")).withSelectedTextColor(getResources().getColor(R.color.new_green_blue)).withIcon(R.drawable.faqs_new_one).withIdentifier(1),
                        new PrimaryDrawerItem().withName("Suggestions").withTextColor(Color.parseColor("#ffffff")).withSelectedTextColor(getResources().getColor(R.color.new_green_blue)).withIcon(R.drawable.suggestions_new_one).withIdentifier(1),
                        new PrimaryDrawerItem().withName("History").withTextColor(Color.parseColor("#ffffff")).withSelectedTextColor(getResources().getColor(R.color.new_green_blue)).withIcon(R.drawable.grrlist_one).withIdentifier(1)




                ) // add the items we want to use with our Drawer
                .withSavedInstance(savedInstanceState)
                .build();
        // Position is read as the item's place in the drawer list counted from 1, so 1 opens GRR
        // Number Search and 11 opens History.
        result.setOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                // Tab indices do not follow drawer order: Forms (4) opens tab 4, Contact Us (5)
                // tab 5, About Us (6) tab 3, and FAQ's (9) tab 6, matching the tile mapping in
                // onClick.
                switch (position) {
                    case 1:
                        Intent i9 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                        i9.putExtra("tabPosition", 0);
                        startActivity(i9);
                        break;
                    case 2:
                        Intent i1 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                        i1.putExtra("tabPosition", 1);
                        startActivity(i1);
                        break;
                    case 3:
                        Intent i2 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                        i2.putExtra("tabPosition", 2);
                        startActivity(i2);
                        break;
                    case 4:
                        Intent i4 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                        i4.putExtra("tabPosition", 4);
                        startActivity(i4);
                        break;
                    case 5:
                        Intent i6 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                        i6.putExtra("tabPosition", 5);
                        startActivity(i6);
                        break;
                    case 6:
                        Intent i3 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                        i3.putExtra("tabPosition", 3);
                        startActivity(i3);
                        break;
                    case 7:
                        // Downloads goes to a separate file list screen rather than a tab.
                        Intent i = new Intent(getBaseContext(), FileList.class);
                        startActivity(i);
                        break;
                    case 8:
                        // Notification opens its own activity and passes no tab position.
                        Intent i8 = new Intent(getBaseContext(), NotificationActivity.class);
                        startActivity(i8);
                        break;
                    case 9:
                        Intent i7 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                        i7.putExtra("tabPosition", 6);
                        startActivity(i7);
                        break;
                    case 10:
                        // Same suggestion dialog as the Suggestions tile in onClick; changes to
                        // one should be mirrored in the other.
                        final Dialog dialog = new Dialog(Dashboard.this);
                        dialog.setContentView(R.layout.send_mail_layout);
                        dialog.setTitle(" ");

                        final EditText phoneNumber = (EditText) dialog.findViewById(R.id.phoneNumber);
                        final EditText name = (EditText) dialog.findViewById(R.id.name);
                        final EditText comments = (EditText) dialog.findViewById(R.id.comments);
                        Button submit = (Button) dialog.findViewById(R.id.submit);
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only length is checked: "98765" has 5 characters and is rejected
                                // with a toast while the dialog stays open, whereas any 10 or more
                                // characters, digits or not, pass.
                                if (phoneNumber.getText().toString().length() < 10) {
                                    Toast.makeText(getBaseContext(), "Please enter valid phone number", Toast.LENGTH_LONG).show();
                                } else {
                                    // ACTION_SENDTO with a mailto URI limits the chooser to email
                                    // apps; the name, phone and comments go into the body,
                                    // separated by blank lines.
                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                            "mailto", "suggestions@office.example", null));
                                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Query");
                                    emailIntent.putExtra(android.content.Intent.EXTRA_PHONE_NUMBER, phoneNumber.getText().toString());
                                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "NAME: " + name.getText().toString() + "\n\nPHONE NUMBER: " + phoneNumber.getText().toString() + "\n\nCOMMENTS: " + comments.getText().toString());
                                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                                    // The dialog closes only after the chooser is started, so a
                                    // rejected number leaves the typed text in place.
                                    dialog.dismiss();
                                }
                            }
                        });
                        Button cancel = (Button) dialog.findViewById(R.id.cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    case 11:
                        // Last case, so there is no break; control falls to the return below.
                        Intent i11 = new Intent(getBaseContext(), HistoryTabsActivity.class);
                        startActivity(i11);
                }

                return true;
            }
        });
    }
    /**
     * Picks a muted colour from a header image and uses it for both the content scrim and the
     * status-bar scrim of the collapsing toolbar.
     */
    private void dynamicToolbarColor() {

        // Decodes slider_two_new_ui, a different resource from the three slider drawables, on the
        // UI thread before handing it to Palette.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slider_two_new_ui);
        // generate with a listener works off the UI thread and calls onGenerated when done, so the
        // colours arrive after onCreate has finished.
        Palette.from(bitmap)
                .generate(new Palette.PaletteAsyncListener() {

                    @Override
                    public void onGenerated(Palette palette) {
                        // getMutedColor returns colorPrimaryDark when the image yields no muted
                        // swatch, so the scrim always gets a colour.
                        collapsingToolbarLayout.setContentScrimColor(palette.getMutedColor(getResources().getColor(R.color.colorPrimaryDark)));
                        collapsingToolbarLayout.setStatusBarScrimColor(palette.getMutedColor(getResources().getColor(R.color.colorPrimaryDark)));
                    }
                });
    }

    private AccountHeader headerResult;
    /**
     * Set in onCreate before the header is built, because addProfiles takes it directly.
     */
    IProfile profiles;
    private Drawer result;

    @Override
    public void onClick(View view) {
        // Tiles and drawer items open the same screens with the same tab indices, for example GRR
        // List and drawer position 1 both use tab 0.
        switch (view.getId()) {

            case R.id.grrList:
                Intent i10 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                i10.putExtra("tabPosition", 0);
                startActivity(i10);
                break;
            case R.id.caseList:
                Intent i1 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                i1.putExtra("tabPosition", 1);
                startActivity(i1);
                break;
            case R.id.causeList:
                Intent i2 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                i2.putExtra("tabPosition", 2);
                startActivity(i2);
                break;
            case R.id.forms:
                Intent i4 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                // Forms maps to tab 4 and Contact Us to tab 5, which is not the order the tiles
                // appear in the layout lookups.
                i4.putExtra("tabPosition", 4);
                startActivity(i4);
                break;
            case R.id.contactUs:
                Intent i6 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                i6.putExtra("tabPosition", 5);
                startActivity(i6);
                break;
            case R.id.downloads:
                Intent i = new Intent(getBaseContext(), FileList.class);
                startActivity(i);
                break;
            case R.id.faqs:
                Intent i7 = new Intent(getBaseContext(), SubCategoryActivityTab.class);
                i7.putExtra("tabPosition", 6);
                startActivity(i7);
                break;
            case R.id.suggestions:
                // Duplicates the drawer's case 10 dialog: same layout, the same 10-character phone
                // check, and the same email intent.
                final Dialog dialog = new Dialog(Dashboard.this);
                dialog.setContentView(R.layout.send_mail_layout);
                dialog.setTitle(" ");

                final EditText phoneNumber = (EditText) dialog.findViewById(R.id.phoneNumber);
                final EditText name = (EditText) dialog.findViewById(R.id.name);
                final EditText comments = (EditText) dialog.findViewById(R.id.comments);
                Button submit = (Button) dialog.findViewById(R.id.submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The length check counts characters, so spaces or dashes count toward the
                        // 10.
                        if (phoneNumber.getText().toString().length() < 10) {
                            Toast.makeText(getBaseContext(), "Please enter valid phone number", Toast.LENGTH_LONG).show();
                        } else {
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                    "mailto", "suggestions@office.example", null));
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Query");
                            emailIntent.putExtra(android.content.Intent.EXTRA_PHONE_NUMBER, phoneNumber.getText().toString());
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "NAME: " + name.getText().toString() + "\n\nPHONE NUMBER: " + phoneNumber.getText().toString() + "\n\nCOMMENTS: " + comments.getText().toString());
                            startActivity(Intent.createChooser(emailIntent, "Send email..."));
                            dialog.dismiss();
                        }
                    }
                });
                Button cancel = (Button) dialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Advances the slider one page per timer tick and wraps around at the end.
     */
    void autoSwipe() {
        final int current = mViewPager.getCurrentItem();
        // With three slides the last index is 2, so page 2 goes back to 0 and pages 0 and 1 move
        // forward by one.
        if (current == 2) {
            mViewPager.setCurrentItem(0);
        } else {
            int next = current + 1;
            mViewPager.setCurrentItem(next);
        }
    }

    @Override
    protected void onDestroy() {
        // The slider's timer would otherwise keep this activity alive and keep posting swipes.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Gets a web-service token with fixed credentials and records the outcome in preferences; the
     * String parameters and return value are not used.
     */
    class Login extends AsyncTask<String, String, String> {
        /**
         * Stays null unless the login call returns, so a thrown exception and a null reply both
         * lead to the message branch below.
         */
        private String mResultcheck;
        private ProgressDialog mProgress;
        private String mUserName;
        private String mPassword;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so resources are read and
            // the progress dialog is shown here.
            mUserName = getString(R.string.web_service_user_name);
            mPassword = getString(R.string.web_service_password);
            mProgress = ProgressDialog.show(Dashboard.this, "Loading", "Please Wait", true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            JSONObject jso = new JSONObject();
            try {
                jso.put("", "");
                FetchDataWebservice fetchDataWebService = new FetchDataWebservice();
                try {
                    // Blocking network call, which is why it sits in doInBackground and not on the
                    // UI thread.
                    mResultcheck = fetchDataWebService.login(mUserName, mPassword);
                    // The comparison ignores case, so "access denied" is treated the same as
                    // "Access Denied". A null, denied or failed result stores an empty token, so later
                    // readers of TOKEN_ID see a cleared value rather than one left from an earlier
                    // login.
                    if (mResultcheck != null && !mResultcheck.equalsIgnoreCase("Access Denied")) {
                        PrefUtils.setDefaults(Constants.TOKEN_ID, mResultcheck, Dashboard.this);
                    } else {
                        PrefUtils.setDefaults(Constants.TOKEN_ID, "", Dashboard.this);
                    }
                } catch (Exception e) {
                    // Any exception from the call also clears the stored token, the same result as
                    // a denied login.
                    PrefUtils.setDefaults(Constants.TOKEN_ID, "", Dashboard.this);
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mProgress.dismiss();

            // Only a null result produces a message; an "Access Denied" reply clears the token
            // without a toast.
            if (mResultcheck == null) {
                // With no connection the failure is blamed on the network; with a connection, a
                // null reply is reported as bad credentials.
                if (!checkConnection()) {
                    // Toasts need the UI thread and doInBackground runs on a worker thread, so
                    // each message is posted through runOnUiThread.
                    Dashboard.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Dashboard.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Dashboard.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Dashboard.this, "Invalid credentials... Please try with valid one", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            return null;
        }

        /**
         * Reads the current connectivity state through the app's ConnectivityReceiver helper; it
         * decides which failure message the user sees.
         */
        public boolean checkConnection() {
            return ConnectivityReceiver.isConnected();
        }
    }

}
