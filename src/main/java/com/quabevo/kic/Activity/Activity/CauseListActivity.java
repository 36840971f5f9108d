/*
 * Shows the cause-list rows held in Constants.causeListRows through CauseListDetailsAdapter, with
 * the shared action-bar styling and an orange status bar. The action bar's home button closes the
 * screen.
 */
package com.quabevo.kic.Activity.Activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.quabevo.kic.Activity.Adapter.CauseListDetailsAdapter;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.R;

/**
 * Lists the cause-list rows that the cause search put in Constants.causeListRows.
 */
public class CauseListActivity extends AppCompatActivity {

    ListView mylistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cause_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33b5e5")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only this screen uses this colour; the bar and title follow the other screens.
                window.setStatusBarColor(Color.parseColor("#ffab45"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionBar.setTitle("Cause List");

        mylistview = (ListView) findViewById(R.id.list);
        // The adapter reads the shared list as it stands, so the rows must be filled before this
        // screen starts.
        mylistview.setAdapter(new CauseListDetailsAdapter(this, Constants.causeListRows));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
