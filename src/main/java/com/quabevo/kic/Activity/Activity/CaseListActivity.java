/*
 * Displays one case's header and hearings from values held in Constants, and turns a tap on a
 * hearing into a download of its order. onCreate copies the five header strings into text views
 * and binds Constants.caseHearingRows through CaseListAdapter. The click listener indexes that
 * same list by position, so a row and its order stay matched only while the list is unchanged.
 * downloadOrder queues the order URL with DownloadManager into the folder FileList reads, and the
 * action bar's home button finishes the screen.
 */
package com.quabevo.kic.Activity.Activity;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabevo.kic.Activity.Adapter.CaseListAdapter;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.R;

/**
 * Shows one case and its hearings. Every value is read from Constants, which the case search
 * fills before starting this screen. A tap on a hearing downloads its order PDF.
 */
public class CaseListActivity extends AppCompatActivity {

    TextView caseNo, regOn, applicantName, respondentNamePio, respondentNameFaa;
    ListView mylistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33b5e5")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        Window window = getWindow();
        // Clearing the translucent flag and asking to draw system bar backgrounds lets the status
        // bar colour set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            // setStatusBarColor exists only from Lollipop (API 21), so older devices keep their
            // default status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#55cde6"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionBar.setTitle("Case Status");

        caseNo = (TextView) findViewById(R.id.caseNo);
        regOn = (TextView) findViewById(R.id.regOn);
        applicantName = (TextView) findViewById(R.id.applicantName);
        respondentNamePio = (TextView) findViewById(R.id.respondentNamePio);
        respondentNameFaa = (TextView) findViewById(R.id.respondentNameFaa);

        // The stored values already start with ":".
        caseNo.setText(Constants.caseNo);
        regOn.setText(Constants.regOn);
        applicantName.setText(Constants.applicantName);
        respondentNamePio.setText(Constants.respondentNamePio);
        respondentNameFaa.setText(Constants.respondentNameFaa);

        mylistview = (ListView) findViewById(R.id.list);
        mylistview.setAdapter(new CaseListAdapter(this, Constants.caseHearingRows));
        // The list sits in a ScrollView, so it is given the full height of its rows.
        GrrListActivity.setListViewHeightBasedOnChildren(mylistview);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter draws from this same list, so position N is the hearing shown in row
                // N.
                downloadOrder(Constants.caseHearingRows.get(position).getOrder());
            }
        });
    }

    /**
     * Hands the order's URL to Android's DownloadManager, which saves it under its own file name
     * in this app's external Downloads folder, where FileList finds it.
     */
    void downloadOrder(String order) {
        Uri uri = Uri.parse(order);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The title and the saved file name are both the URL's last path segment:
        // ".../rtidocuments/order.pdf" gives "order.pdf".
        request.setTitle(uri.getLastPathSegment());
        // The notification stays after the download finishes, so the user sees completion there;
        // the toast below only confirms queuing.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Toast.makeText(getBaseContext(), "Downloading order...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen and returns to the one below it; super still gets the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
