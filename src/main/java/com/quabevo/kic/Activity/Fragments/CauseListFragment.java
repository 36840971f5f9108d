/*
 * Collects a court hall and a date range, checks the range, optionally appends the search to
 * stored history and runs GetCauseList, which shares its rows through static Constants
 * collections. The date fields are filled only by a DatePickerDialog whose onDateSet callback
 * routes the date by dateCount, which each field's click listener sets just before the picker
 * opens. Both confirmation buttons start GetCauseList. It snapshots the inputs and clears the
 * shared collections on the main thread, then calls the service, groups respondents by file
 * number, builds one CauseListDetailsModel per file and opens CauseListActivity. Failures surface
 * only as toasts.
 */
package com.quabevo.kic.Activity.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.quabevo.kic.Activity.Activity.CauseListActivity;
import com.quabevo.kic.Activity.Model.CauseListDetailsModel;
import com.quabevo.kic.Activity.Utils.ConnectivityReceiver;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.Activity.Utils.PrefUtils;
import com.quabevo.kic.Activity.WebServices.FetchDataWebservice;
import com.quabevo.kic.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Screen for picking a court hall and a date range of at most 31 days. It can record the search in
 * the "causeHistory" preference, fetches the cause list over SOAP into Constants.causeListRows
 * and then opens CauseListActivity.
 */
public class CauseListFragment extends Fragment implements DatePickerDialog.OnDateSetListener {


    /**
     * Result of the last SOAP call, shared with GetCauseList; a null value after the call selects
     * between the connection and credentials messages.
     */
    SoapObject resultcheck;
    /**
     * Shown in onPreExecute and dismissed in doInBackground right after the service call, whether
     * that call returns or throws.
     */
    private ProgressDialog progress;

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so this
     * one has to stay.
     */
    public CauseListFragment() {

    }

    private DatePicker datePicker;
    private Calendar calendar;
    private int year, month, day;
    String results ="";
    /**
     * The date fields of this instance's view; onDateSet writes through them.
     */
    public EditText fromDate, toDate;
    /**
     * A value of 0 sends the next onDateSet result to fromDate and 1 sends it to toDate; each
     * field's click listener sets it just before showing the picker.
     */
    int dateCount = 0;

    Button submit;
    Spinner courtHall;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.cause_list_fragment, container, false);

        // Maps each spinner label to the code that is sent to the service and stored in history;
        // the labels added to categories below must match these keys exactly, because the selected
        // label is looked up here.
        Constants.newChDetails.put("Court Hall - 1","ch-1");
        Constants.newChDetails.put("Court Hall - 2","ch-2");
        Constants.newChDetails.put("Court Hall - 3","ch-3");
        Constants.newChDetails.put("Court Hall - 4","ch-4");
        Constants.newChDetails.put("Court Hall - 5","ch-5");
        Constants.newChDetails.put("Court Hall - 6","ch-6");
        Constants.newChDetails.put("Court Hall - 7","ch-7");
        Constants.newChDetails.put("Court Hall - 8","ch-8");
        Constants.newChDetails.put("Court Hall - 9","ch-9");
        Constants.newChDetails.put("Court Hall - 10","ch-10");

        fromDate = (EditText) rootview.findViewById(R.id.fromDate);
        toDate = (EditText) rootview.findViewById(R.id.toDate);
        submit = (Button) rootview.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must hold text; if either is empty, only the toast at the end of
                // this listener is shown.
                if(fromDate.getText().toString().length() != 0 && toDate.getText().toString().length() != 0 ) {


                    try {
                        // onDateSet writes day and month without zero padding, for example "5/3/"
                        // followed by the year, and this pattern still parses that form.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        Date StartDate = sdf.parse(fromDate.getText().toString());

                        // The limit is the start date plus 31 days, and the end date must fall
                        // strictly before it, so at most 31 days are covered counting both ends:
                        // starting on day 1 of a 31-day month, day 31 passes and day 1 of the next
                        // month is rejected.
                        Calendar aCalendar = Calendar.getInstance();
                        // add 31 days to the start date
                        aCalendar.setTime(StartDate);
                        aCalendar.add(Calendar.DATE, 31);
                        String nextLimitDate = sdf.format(aCalendar.getTime());
                        //compare the date
                        Date nextDate = sdf.parse(nextLimitDate);
                        Date Enddate = sdf.parse(toDate.getText().toString());
                        if (Enddate.before(nextDate)) {

                        } else {
                            Toast.makeText(getContext(), "Date range should be 1 month", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        // An unparseable date is only logged; the range check is skipped and the
                        // confirmation dialog still opens.
                        e.printStackTrace();
                    }

                        // In the confirmation dialog, Save records the search in history and
                        // Cancel does not, but both buttons then start GetCauseList.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.history_confirmation);
                        dialog.setTitle(" ");
                        Button submit = (Button) dialog.findViewById(R.id.save);
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // History entries take the form code$from$to and are joined by
                                // "|"; when nothing is stored yet, the first entry is written
                                // alone so the string never starts with a separator.
                                if(PrefUtils.getDefaults("causeHistory",getActivity())==null||PrefUtils.getDefaults("causeHistory",getActivity()).length()==0) {
                                    PrefUtils.setDefaults("causeHistory", Constants.newChDetails.get(courtHall.getSelectedItem().toString()) + "$" + fromDate.getText().toString() + "$" + toDate.getText().toString(), getActivity());
                                }else{
                                    PrefUtils.setDefaults("causeHistory",PrefUtils.getDefaults("causeHistory",getActivity())+ "|" + Constants.newChDetails.get(courtHall.getSelectedItem().toString())+ "$" + fromDate.getText().toString() + "$" + toDate.getText().toString(), getActivity());
                                }
                                new GetCauseList().execute();
                            }
                        });
                        Button cancel = (Button) dialog.findViewById(R.id.cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                new GetCauseList().execute();
                            }
                        });
                        dialog.show();
                   }else{
                 Toast.makeText(getActivity(), "Please enter all te fields", Toast.LENGTH_LONG).show();
               }
            }
        });
        courtHall = (Spinner) rootview.findViewById(R.id.courtHall);
        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        categories.add("Court Hall - 1");
        categories.add("Court Hall - 2");
        categories.add("Court Hall - 3");
        categories.add("Court Hall - 4");
        categories.add("Court Hall - 5");
        categories.add("Court Hall - 6");
        categories.add("Court Hall - 7");
        categories.add("Court Hall - 8");
        categories.add("Court Hall - 9");
        categories.add("Court Hall - 10");

        // With focus turned off, the keyboard never opens for these fields, so taps reach the
        // click listeners below and the dates can only be set through the picker.
        fromDate.setFocusable(false);
        fromDate.setFocusableInTouchMode(false);
        toDate.setFocusable(false);
        toDate.setFocusableInTouchMode(false);
        courtHall.setFocusable(false);
        courtHall.setFocusableInTouchMode(false);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        courtHall.setAdapter(dataAdapter);

        courtHall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {
                adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar now = Calendar.getInstance();
                // The picker opens on today's date and reports the chosen date back to onDateSet
                // on this fragment.
                DatePickerDialog dpd = DatePickerDialog.newInstance(CauseListFragment.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dateCount = 0;

                dpd.setAccentColor(Color.parseColor("#f5773e"));
                dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
            }
        });
        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(CauseListFragment.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dateCount = 1;

                dpd.setAccentColor(Color.parseColor("#f5773e"));
                dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");
            }
        });

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1; for example, day 5 of the third month becomes
        // "5/3/" followed by the year.
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        if (dateCount == 0) {
            this.fromDate.setText(date);
        } else {
            this.toDate.setText(date);
        }
    }

    /**
     * Consulted only after a failed call, to choose between the connection message and the
     * credentials message.
     */
    public boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }
    /**
     * Inner task that reads the fragment's views and fields directly. The inputs are copied in
     * onPreExecute on the main thread, while doInBackground runs off it and posts every UI change
     * through runOnUiThread, since there is no onPostExecute.
     */
    class GetCauseList extends AsyncTask<String, String, String> {
        /**
         * Inputs copied from the views before the call; courtHallNew holds the mapped code, not
         * the spinner label.
         */
        String fromDateNew ;
        String toDateNew ;
        String courtHallNew ;
        Activity activity;

        @Override
        protected void onPreExecute() {
            // clearing all lists before updating in to it.
            Constants.causeListRows.clear();
            Constants.caseHearingRows.clear();

            // clearing the all String and hash maps
            Constants.caseNo = "";
            Constants.regOn = "";
            Constants.applicantName = "";
            Constants.respondentNamePio = "";
            Constants.respondentNameFaa = "";
            // respondent and respondentList must start empty, because both passes below treat any
            // key already present as an earlier row of the same file.
            Constants.respondent.clear();
            Constants.respondentList.clear();
            fromDateNew = fromDate.getText().toString();
            toDateNew = toDate.getText().toString();
            courtHallNew = Constants.newChDetails.get(courtHall.getSelectedItem().toString());
            progress = ProgressDialog.show(getActivity(), "Loading", "Please Wait", true);
            // The activity is kept for the messages after the call, which may end after the
            // fragment is detached; the result is cleared so a call that throws finds no old one.
            activity = getActivity();
            resultcheck = null;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            JSONObject jso = new JSONObject();
            try {

                jso.put("", "");
                FetchDataWebservice fetchDataWebService = new FetchDataWebservice();
                try {
                    try {
                        // The token stored under Constants.TOKEN_ID is sent along with the query.
                        resultcheck = fetchDataWebService.fetchCauseList(fromDateNew, toDateNew, courtHallNew, PrefUtils.getDefaults(Constants.TOKEN_ID, getActivity()));
                    } finally {
                        try {
                            // Any error raised while dismissing the progress dialog is only
                            // logged, so parsing still goes ahead.
                            progress.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Property 0 of the response is the data set, and its SoapObject children are
                    // the rows; a null resultcheck throws here and lands in the outer catch,
                    // leaving the null check at the end to show a message.
                    SoapObject dataSet = (SoapObject) resultcheck.getProperty(0);
                    SoapObject table = (SoapObject) dataSet.getProperty("Table");

                    // The first pass collects every respondent name for each appl_no, since one
                    // file can span several rows.
                    for (int i = 0; i < dataSet.getPropertyCount(); i++) {

                        Object property = dataSet.getProperty(i);
                        if (property instanceof SoapObject) {

                            final SoapObject row = (SoapObject) property;
                            if (row.hasProperty("errcode")) {
                                // An errcode of 1111 or 1000 on any row shows that row's errdesc
                                // and ends the task at once, with no second pass and no list
                                // screen; other codes fall through and the row is read as data.
                                if(Integer.parseInt(row.getProperty("errcode").toString()) == 1111 || Integer.parseInt(row.getProperty("errcode").toString()) == 1000) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(getActivity(), row.getProperty("errdesc").toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    return null;
                                }

                            }
                            // appl_no and resp_name_e are read without a field-level try, so a row
                            // missing either one ends parsing at the outer catch; because
                            // resultcheck is already set, no message follows.
                            String fileNo = row.getProperty("appl_no").toString();

                            String respondentName = row.getProperty("resp_name_e").toString();

                            // Building up respondent name list one the basis of file number
                            try {

                                if (Constants.respondent.containsKey(fileNo)) {
                                    // Names for the same file are joined by a blank line, so rows
                                    // naming A and then B for one file give A, a blank line, then
                                    // B.
                                    Constants.respondent.put(fileNo, Constants.respondent.get(fileNo) + "\n\n" + respondentName);
                                } else {
                                    Constants.respondent.put(fileNo, respondentName);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        }

                    }

                    // In the second pass, respondentList works as a seen-set, so only the first
                    // row of each appl_no becomes a list entry, carrying the combined names from
                    // the first pass.
                    for (int i = 0; i < dataSet.getPropertyCount(); i++) {

                        Object property = dataSet.getProperty(i);
                        if (property instanceof SoapObject) {

                            SoapObject row = (SoapObject) property;

                            String fileNo = row.getProperty("appl_no").toString();
                            if (!Constants.respondentList.containsKey(fileNo)) {
                                Constants.respondentList.put(fileNo, fileNo);


                                // Each optional field falls back to an empty string when reading
                                // it throws.
                                String applicantName = "";

                                try {
                                    applicantName = row.getProperty("appl_name").toString();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                String respondentName = "";
                                try {
                                    respondentName = Constants.respondent.get(fileNo);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                String dateOfPosting = "";
                                try {
                                    dateOfPosting = row.getProperty("hearing_date").toString();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                String hearingTime = "";
                                try {
                                    // The time and the ampm value are joined by one space; if
                                    // either read throws, the whole time stays empty.
                                    hearingTime = row.getProperty("hearing_time").toString() + " " + row.getProperty("ampm").toString();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                String status = "";
                                try {
                                    status = row.getProperty("status").toString();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                String bench = "";
                                try {
                                    bench = row.getProperty("bench").toString();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                String ipoNo = "";
                                try {
                                    ipoNo = row.getProperty("senderipono").toString();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // The serial is the count of distinct files so far, so rows for
                                // files X, X, Y yield serials 1 and 2 in order of first
                                // appearance.
                                String slNo = "" + Constants.respondentList.size();
                                // Every field is prefixed with a colon, so an empty field still
                                // shows as ":".
                                CauseListDetailsModel item = new CauseListDetailsModel(":" + slNo, ":" + fileNo, ":" + applicantName, ":" + respondentName, ":" + dateOfPosting, ":" + hearingTime, ":" + status, ":" + bench, ":" + ipoNo);
                                Constants.causeListRows.add(item);
                            }

                        }
                    }
                    // The list screen is started only after both passes have filled
                    // Constants.causeListRows.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // The intent carries no extras; the activity is started from the
                            // fragment on the UI thread.
                            Intent i = new Intent(getActivity(), CauseListActivity.class);
                            startActivity(i);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached after the catches above; resultcheck is null here when the call threw or
            // returned nothing, and connectivity decides which message is shown.
            if (resultcheck == null) {

                if (!checkConnection()) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_LONG).show();
                        }
                    });

                } else {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(activity, "Invalid credentials... Please try with valid one", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }

            // The result is never used; every outcome has already been shown through
            // runOnUiThread.
            return null;
        }


    }

}
