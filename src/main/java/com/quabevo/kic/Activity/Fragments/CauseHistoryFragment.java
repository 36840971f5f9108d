/*
 * Lists saved cause-list searches (court hall and date range) from the "causeHistory" preference
 * and, on a tap, fetches that cause list over SOAP in a background task. The tap handler stores
 * the chosen fields and clears the Constants collections and header fields. onPreExecute copies
 * the fields, and doInBackground parses the rows in two passes before starting CauseListActivity.
 * The first pass joins all respondent names per application number, and the second emits one
 * numbered row per application number, so the joined names must be complete before the second pass
 * reads them. The progress dialog and the fetched result are fragment fields shared with the task.
 */
package com.quabevo.kic.Activity.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.quabevo.kic.Activity.Activity.CauseListActivity;
import com.quabevo.kic.Activity.Adapter.CauseHistoryListAdapter;
import com.quabevo.kic.Activity.Model.CauseHistoryModel;
import com.quabevo.kic.Activity.Model.CauseListDetailsModel;
import com.quabevo.kic.Activity.Utils.ConnectivityReceiver;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.Activity.Utils.PrefUtils;
import com.quabevo.kic.Activity.WebServices.FetchDataWebservice;
import com.quabevo.kic.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fields here are shared with the task: courtHall, fromDate and toDate carry the tapped search,
 * and progress and resultcheck carry the dialog and the fetched response.
 */
public class CauseHistoryFragment extends Fragment {
    ListView mylistview;
    SoapObject resultcheck;
    private ProgressDialog progress;
    /**
     * Kept in stored order and handed to the adapter unchanged, so a tapped position indexes
     * straight into it.
     */
    List<CauseHistoryModel> rowItems;
    String courtHall = "";
    String fromDate = "";
    String toDate = "";
    String results = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_three, container, false);
        rowItems = new ArrayList<CauseHistoryModel>();

        mylistview = (ListView) rootView.findViewById(R.id.list);

        // With no stored value no adapter is set, yet the click listener below is still attached.
        if (PrefUtils.getDefaults("causeHistory", getActivity()) != null) {
            String detail = PrefUtils.getDefaults("causeHistory", getActivity());

            // The stored value holds entries separated by '|'. Each entry has three '$'-separated
            // fields in this order: court hall code, start date, end date. For example
            // "A$B$C|D$E$F" gives two rows.
            String[] historyDetails = detail.split("\\|");
            CauseHistoryModel item = null;
            for (int i = 0; i < historyDetails.length; i++) {
                String[] newDetails = historyDetails[i].split("\\$");

                // Only entries with a non-empty first field become rows; indexes 1 and 2 are read
                // directly, so each such entry needs all three fields. A trailing '|' adds no
                // entry, because split drops trailing empty strings.
                if (!newDetails[0].equals("") && newDetails[0] != null) {
                    item = new CauseHistoryModel(newDetails[0], newDetails[1], newDetails[2]);
                    rowItems.add(item);
                }

            }
            // item holds the last row added, so the adapter is set only when at least one row was
            // built.
            if (item != null) {

                CauseHistoryListAdapter adapter = new CauseHistoryListAdapter(getActivity(),
                        rowItems);
                mylistview.setAdapter(adapter);
            }
        }


        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> a, final View v, final int position, final long id) {
                courtHall = rowItems.get(position).getCourtHall();
                fromDate = rowItems.get(position).getStartDate();
                toDate = rowItems.get(position).getEndDate();
                // The task appends to causeListRows, so it starts empty for each fetch; this tap
                // also resets the case-status fields that CaseHistoryFragment fills.
                Constants.causeListRows.clear();
                Constants.caseHearingRows.clear();
                Constants.caseNo = "";
                Constants.regOn = "";
                Constants.applicantName = "";
                Constants.respondentNamePio = "";
                Constants.respondentNameFaa = "";
                // The respondent map appends names and respondentList decides which application
                // numbers are new, so leftovers from an earlier tap would add old names and
                // suppress rows.
                Constants.respondent.clear();
                Constants.respondentList.clear();
                new GetCauseList().execute();

            }
        });
        return rootView;
    }

    /**
     * Fetches the cause list for the tapped court hall and date range, then launches
     * CauseListActivity. doInBackground always returns null, and all results go through Constants.
     */
    class GetCauseList extends AsyncTask<String, String, String> {

        String fromDateNew, toDateNew, courtHallNew;
        Activity activity;

        @Override
        protected void onPreExecute() {
            // Copies the tapped values when the task starts, so the fetch keeps them even if a
            // later tap changes the fragment fields.
            fromDateNew = fromDate;
            toDateNew = toDate;
            courtHallNew = courtHall;
            progress = ProgressDialog.show(getActivity(), "Loading",
                    "Please Wait", true);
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
                        // Dates and court hall are sent with the stored token; the finally closes
                        // the dialog whether this call returns or throws.
                        resultcheck = fetchDataWebService.fetchCauseList(fromDateNew, toDateNew, courtHallNew,
                                PrefUtils.getDefaults(Constants.TOKEN_ID, getActivity()));
                    } finally {
                        try {
                            progress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A null result makes this line throw; the catch below logs it, and the null
                    // check after the try blocks then picks a message.
                    SoapObject dataSet = (SoapObject) resultcheck.getProperty(0);
                    SoapObject table = (SoapObject) dataSet.getProperty("Table");


                    // First pass: collect all respondents per application number
                    for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                        Object property = dataSet.getProperty(i);
                        if (property instanceof SoapObject) {
                            final SoapObject row = (SoapObject) property;
                            if (row.hasProperty("errcode")) {
                                if (Integer.parseInt(row.getProperty("errcode").toString()) == 1111 || Integer.parseInt(row.getProperty("errcode").toString()) == 1000) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), row.getProperty("errdesc").toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    // Error codes 1111 and 1000 show errdesc and end the task at
                                    // once: no activity starts, and the fallback message below is
                                    // skipped as well.
                                    return null;
                                }
                            }
                            String fileNo = row.getProperty("appl_no").toString();
                            String respondent_name = row.getProperty("resp_name_e").toString();
                            try {
                                // Names for a repeated application number are joined with a blank
                                // line, so rows naming X and then Y for one number give X, a blank
                                // line, then Y.
                                if (Constants.respondent.containsKey(fileNo)) {
                                    Constants.respondent.put(fileNo, Constants.respondent.get(fileNo) + "\n\n" + respondent_name);
                                } else {
                                    Constants.respondent.put(fileNo, respondent_name);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // Second pass: build one row per application number
                    for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                        // Rows are walked again in the same order, so each list row takes its
                        // fields from the first row of its application number and its respondent
                        // text from all of them.
                        Object property = dataSet.getProperty(i);
                        if (property instanceof SoapObject) {
                            final SoapObject row = (SoapObject) property;
                            String fileNo = row.getProperty("appl_no").toString();
                            // respondentList acts as a seen-set keyed by application number, so
                            // only the first row for each number builds a list row.
                            if (!Constants.respondentList.containsKey(fileNo)) {
                                Constants.respondentList.put(fileNo, fileNo);
                                // Each optional field is read in its own try, so a missing
                                // property leaves that value empty and the row is still built.
                                String applicant_name = "";
                                try {
                                    applicant_name = row.getProperty("appl_name").toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String respondent_name = "";
                                try {
                                    // Reads the joined names built by the first pass for this
                                    // application number.
                                    respondent_name = Constants.respondent.get(fileNo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String date_of_posting = "";

                                try {
                                    date_of_posting = row.getProperty("hearing_date").toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String time = "";
                                try {
                                    // Time and the am/pm marker are joined with a space; if either
                                    // property is missing the exception skips the assignment and
                                    // time stays empty.
                                    time = row.getProperty("hearing_time").toString() + " " + row.getProperty("ampm").toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String status = "";
                                try {
                                    status = row.getProperty("status").toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String bench = "";
                                try {
                                    bench = row.getProperty("bench").toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String ipoNo = "";
                                try {
                                    ipoNo = row.getProperty("senderipono").toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The serial number is the map size after this put, so distinct
                                // application numbers are numbered 1, 2, 3 in order of first
                                // appearance.
                                String slNo = Constants.respondentList.size() + "";

                                // Every field gets a leading ':' for display, so an empty value
                                // shows as ":".
                                CauseListDetailsModel item = new CauseListDetailsModel(":" + slNo, ":" + fileNo, ":" + applicant_name, ":" + respondent_name, ":" + date_of_posting, ":" + time, ":" + status, ":" + bench, ":" + ipoNo);
                                Constants.causeListRows.add(item);
                            }
                        }
                    }


                    // This launch happens only after both passes have finished filling
                    // Constants.causeListRows.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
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
            // resultcheck is null only when the fetch threw or returned null; the connection state
            // picks the message, shown through the activity saved in onPreExecute.
            if (resultcheck == null) {
                if (!checkConnection()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,
                                    "Please check your internet connection", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,
                                    "Invalid credentials... Please try with valid one", Toast.LENGTH_LONG).show();
                        }
                    });

                }

            }
            return null;

        }
    }

    /**
     * Delegates to ConnectivityReceiver's static check; the task consults it only after a fetch
     * produced no result.
     */
    public boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }
}
