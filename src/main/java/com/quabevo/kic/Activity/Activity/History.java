/*
 * Shows the saved GRR searches read by GrrHistoryFragment.readGrrHistory and runs a tapped one
 * again. GetGrrStatus shows a progress dialog, calls GrrListActivity.loadGrrStatus off the UI
 * thread and dismisses the dialog. It then posts one runnable to the UI thread: a toast for an
 * invalid number, a lost connection or a service error, or the opening of GrrListActivity.
 */
package com.quabevo.kic.Activity.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quabevo.kic.Activity.Adapter.GrrHistoryListAdapter;
import com.quabevo.kic.Activity.Fragments.GrrHistoryFragment;
import com.quabevo.kic.Activity.Model.GrrHistoryModel;
import com.quabevo.kic.Activity.Utils.ConnectivityReceiver;
import com.quabevo.kic.R;

import org.ksoap2.serialization.SoapObject;

import java.util.List;

/**
 * Lists the saved GRR searches of the "grrHistory" preference as a screen of its own. A tap runs
 * that search again and opens GrrListActivity.
 */
public class History extends AppCompatActivity {

    ListView mylistview;
    List<GrrHistoryModel> rowItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_one);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33b5e5")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#88b5e5"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionBar.setTitle("History");

        // The list is kept in a field so a tap's position reads the same item the adapter shows.
        rowItems = GrrHistoryFragment.readGrrHistory(this);
        mylistview = (ListView) findViewById(R.id.list);
        mylistview.setAdapter(new GrrHistoryListAdapter(this, rowItems));
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each tap starts its own task with the search at that position.
                new GetGrrStatus(History.this, rowItems.get(position)).execute();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the status of the tapped GRR and opens GrrListActivity, or shows why it could not.
     */
    static class GetGrrStatus extends AsyncTask<String, String, String> {
        /**
         * The task is static, so the screen it reports to is held explicitly for the dialog and
         * the UI-thread posts.
         */
        final History history;
        final GrrHistoryModel search;
        private ProgressDialog progress;

        GetGrrStatus(History history, GrrHistoryModel search) {
            this.history = history;
            this.search = search;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and is shown on the UI thread before the background call
            // starts.
            progress = ProgressDialog.show(history, "Loading", "Please Wait", true);
        }

        @Override
        protected String doInBackground(String... args) {
            // Trimming drops whitespace stored around the saved number and year before the service
            // call.
            SoapObject row = GrrListActivity.loadGrrStatus(search.getGrrNumber().trim(), search.getYear().trim(), history);
            try {
                // Any failure to dismiss is caught, so the result below is still reported.
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No answer is a connection problem when offline, otherwise an invalid number.
            if (row == null) {
                history.runOnUiThread(ConnectivityReceiver.isConnected() ? new ShowInvalidGrrToast(this) : new ShowConnectionErrorToast(this));
            } else if (row.hasProperty("errcode")) {
                history.runOnUiThread(new ShowErrorToast(this, row));
            } else {
                history.runOnUiThread(new OpenGrrListRunnable(this));
            }
            // The result is unused; all reporting is done through the posts above.
            return null;
        }
    }
}
