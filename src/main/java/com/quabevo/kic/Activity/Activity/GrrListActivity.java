/*
 * Shows one GRR's details, read from the static Constants.grr* fields rather than from the
 * starting intent, so a caller fills those fields first, as loadGrrStatus does from a service
 * reply row. onCreate blanks any null field, prints each value after a colon, hides the rejection
 * reason rows for accepted entries and turns the two dates from year-first into day-first form.
 * loadGrrStatus is static, so it can be called without this screen existing. The static helper
 * below sizes a ListView to the total height of its rows.
 */
package com.quabevo.kic.Activity.Activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.Activity.Utils.PrefUtils;
import com.quabevo.kic.Activity.WebServices.FetchDataWebservice;
import com.quabevo.kic.R;

import org.ksoap2.serialization.SoapObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class GrrListActivity extends AppCompatActivity {


    /**
     * Value labels for the GRR fields; each is looked up in onCreate after setContentView and gets
     * its text with a leading colon.
     */
    TextView grrNo, grrYear,apl_no,petitioner,respondentNamePio, respondentNameFaa, status, receivedDate, scrutinyDate,reasonText,rejectionReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grr_list);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33b5e5")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        Window window = getWindow();
        // Clearing translucent status and asking to draw the system bar backgrounds lets
        // setStatusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            // setStatusBarColor exists only from API 21, hence the version check; any exception is
            // printed and the screen carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#88b5e5"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionBar.setTitle("GRR Status");

        grrNo=(TextView)findViewById(R.id.grrNum);
        grrYear=(TextView)findViewById(R.id.year);
        apl_no=(TextView)findViewById(R.id.apl_no);
        petitioner=(TextView)findViewById(R.id.petitioner);
        respondentNamePio=(TextView)findViewById(R.id.respondentNamePio);
        respondentNameFaa=(TextView)findViewById(R.id.respondentNameFaa);
        receivedDate=(TextView)findViewById(R.id.receivedDate);
        scrutinyDate=(TextView)findViewById(R.id.scrutinyDate);
        status=(TextView)findViewById(R.id.status);
        reasonText=(TextView)findViewById(R.id.reasonText);
        rejectionReason=(TextView)findViewById(R.id.rejectionReason);

        // Blanks each missing field so the trim below cannot throw on the status and the labels
        // show just the colon instead of the word null.
        if(Constants.grrNo==null){
            Constants.grrNo="";
        }
        if(Constants.grrStatus==null){
            Constants.grrStatus="";
        }
        if(Constants.grrFaa==null){
            Constants.grrFaa="";
        }
        if(Constants.grrPio==null){
            Constants.grrPio="";
        }
        if(Constants.grrPetitioner==null){
            Constants.grrPetitioner="";
        }
        if(Constants.grrAplNo==null){
            Constants.grrAplNo="";
        }
        if(Constants.grrYear==null){
            Constants.grrYear="";
        }
        if(Constants.grrReceivedDate==null){
            Constants.grrReceivedDate="";
        }
        if(Constants.grrScrutinyDate==null){
            Constants.grrScrutinyDate="";
        }



        grrNo.setText(":" + Constants.grrNo );
        grrYear.setText(":" + Constants.grrYear );
        apl_no.setText(":" + Constants.grrAplNo);
        petitioner.setText(":" + Constants.grrPetitioner);
        respondentNamePio.setText(":" + Constants.grrPio);
        respondentNameFaa.setText(":" + Constants.grrFaa);

        // Any status that contains Accepted after trimming hides both rejection rows; every other
        // status, including an empty one, shows them.
        if (Constants.grrStatus.trim().contains("Accepted")){
            rejectionReason.setVisibility(View.GONE);
            reasonText.setVisibility(View.GONE);
        }
        else{
            rejectionReason.setVisibility(View.VISIBLE);
            reasonText.setVisibility(View.VISIBLE);
        }

        rejectionReason.setText(":" + Constants.grrRejectionReason);
        status.setText(":" + Constants.grrStatus);

        String receivedDateText = "";
        String scrutinyDateText = "";

        try{
            receivedDateText = Constants.grrReceivedDate;
            scrutinyDateText =  Constants.grrScrutinyDate;
        }
        catch(Exception e){
            receivedDateText = "";
        }

        // Keeps at most the first ten characters, the yyyy-MM-dd part. A value shaped like
        // "yyyy-MM-ddThh:mm:ss" is cut to "yyyy-MM-dd" so the parse below matches it.
        receivedDateText = receivedDateText.substring(0, Math.min(10, receivedDateText.length()));
        // Parses with the year-first pattern and prints with the day-first one, so a value in
        // yyyy-MM-dd form appears as dd-MM-yyyy.
        SimpleDateFormat newFormat =  new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");

        // Both labels share one try: if the received date fails to parse, for example when it is
        // empty, the scrutiny date is not set either and both keep whatever text they had.
        try {
            receivedDate.setText(":" + myFormat.format(newFormat.parse(receivedDateText)));
            scrutinyDate.setText(":" + myFormat.format(newFormat.parse(scrutinyDateText)));
        }
        catch(ParseException e){
            e.printStackTrace();
        }

    }


    /**
     * Fetches a GRR's status with the stored token, for the GRR search, its history tab and the
     * History screen. Returns the answer's row, or null when no answer came. A row without an
     * errcode is first read into the Constants.grr* fields that this screen shows.
     */
    public static SoapObject loadGrrStatus(String number, String year, Context context) {
        try {
            // Calls the status service with the number, year and the token kept under
            // Constants.TOKEN_ID; the row sits in the Table property of the reply's first child.
            SoapObject result = new FetchDataWebservice().fetchGrrStatus(number, year, PrefUtils.getDefaults(Constants.TOKEN_ID, context));
            SoapObject row = (SoapObject) ((SoapObject) result.getProperty(0)).getProperty("Table");
            // A row with errcode is returned unread, so a caller can tell an error reply from a
            // found GRR by checking the same property.
            if (!row.hasProperty("errcode")) {
                Constants.grrNo = row.getProperty("comp_no").toString();
                Constants.grrYear = row.getProperty("comp_year").toString();
                Constants.grrAplNo = row.getProperty("appl_no").toString();
                Constants.grrPetitioner = row.getProperty("appl_name").toString();
                Constants.grrPio = row.getProperty("pio_name").toString();
                Constants.grrFaa = row.getProperty("faa_name").toString();
                Constants.grrReceivedDate = row.getProperty("received_date").toString();
                Constants.grrScrutinyDate = row.getProperty("scrutiny_date").toString();
                Constants.grrStatus = row.getProperty("status").toString();
                // The reason text is looked up by the row's reason_code in the table
                // HistoryTabsActivity fills, so code 3 gives the initial fee message.
                Constants.grrRejectionReason = Constants.rejectionReason.get(row.getProperty("reason_code").toString());
            }
            return row;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets the list's height to the sum of every row's measured height plus the dividers between
     * rows. For three rows of 40 pixels and a 2 pixel divider the height becomes 120 + 2 × 2 =
     * 124. Nothing changes when the list has no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes an unspecified spec in both directions, so each row reports
                // its natural size; every row view is built fresh from the adapter without
                // recycling.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params =  listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) ;
            listView.setLayoutParams(params);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar closes this screen; the call still falls through to the
        // superclass.
        if (item.getItemId()==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
