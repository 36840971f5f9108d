/*
 * Shows the case numbers saved under the "caseHistory" preference as a list and, when one is
 * tapped, fetches that case's status over SOAP in a background task. The tap handler stores the
 * chosen number in a fragment field and resets the case fields in Constants. The task then reads
 * that field and walks the returned rows. It fills Constants with header text and one hearing row
 * per PIO respondent row, then starts CaseListActivity. The progress dialog and the fetched result
 * are fragment fields shared with the task. When no result comes back, a toast tells a lost
 * connection apart from an unknown case number.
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

import com.quabevo.kic.Activity.Activity.CaseListActivity;
import com.quabevo.kic.Activity.Adapter.CaseHistoryListAdapter;
import com.quabevo.kic.Activity.Model.CaseHistoryModel;
import com.quabevo.kic.Activity.Model.CaseListModel;
import com.quabevo.kic.Activity.Utils.ConnectivityReceiver;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.Activity.Utils.PrefUtils;
import com.quabevo.kic.Activity.WebServices.FetchDataWebservice;
import com.quabevo.kic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Fields here are shared between the list and the task: number carries the tapped case, and
 * progress and resultcheck carry the dialog and the fetched response across onPreExecute and
 * doInBackground.
 */
public class CaseHistoryFragment extends Fragment {
    ListView mylistview;
    SoapObject resultcheck;
    private ProgressDialog progress;
    /**
     * Filled once per view creation from the stored history and handed to the adapter in the same
     * order, so a tapped position indexes straight into it.
     */
    List<CaseHistoryModel> rowItems;
    /**
     * Set by each tap and read by the task inside doInBackground, not copied in onPreExecute.
     */
    String number = "";
    String year = "";
    String results = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_two, container, false);
        rowItems = new ArrayList<CaseHistoryModel>();

        mylistview = (ListView) rootView.findViewById(R.id.list);

        // Rows come only from the stored value; with no stored value the list gets no adapter,
        // though the click listener below is still attached.
        if (PrefUtils.getDefaults("caseHistory", getActivity()) != null) {
            String detail = PrefUtils.getDefaults("caseHistory", getActivity());

            // Entries are separated by '|': "A||B" splits into "A", "" and "B", the empty middle
            // entry is skipped below, and two rows result.
            String[] historyDetails = detail.split("\\|");
            CaseHistoryModel item =null;
            for (int i = 0; i < historyDetails.length; i++) {

                if(!historyDetails[i].equals("") && historyDetails[i]!=null) {
                    item = new CaseHistoryModel(historyDetails[i]);
                    rowItems.add(item);
                }

            }
            // item holds the last row added, so it is non-null only when at least one non-empty
            // entry was found; a value made only of separators leaves the list without an adapter.
            if (item !=null) {

                CaseHistoryListAdapter adapter = new CaseHistoryListAdapter(getActivity(),
                        rowItems);
                mylistview.setAdapter(adapter);
            }
        }


        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> a, final View v, final int position, final long id) {
                // trim drops whitespace stored around the entry before the number is sent to the
                // service.
                number = rowItems.get(position).getCaseNumber();
                number = number.trim();
                // The task fills the header fields only while they are empty, and it appends to
                // caseHearingRows. Without this reset, an earlier tap's case would hide the new
                // one.
                Constants.caseHearingRows.clear();
                Constants.caseNo = "";
                Constants.regOn = "";
                Constants.applicantName = "";
                Constants.respondentNamePio = "";
                Constants.respondentNameFaa = "";
                new GetCaseStatus().execute();

            }
        });
        return rootView;
    }

    /**
     * Fetches the status of the tapped case number and fills the header fields in Constants and
     * caseHearingRows. It then launches CaseListActivity, and doInBackground always returns null.
     */
    class GetCaseStatus extends AsyncTask<String, String, String> {

        String fromDateNew, toDateNew, courtHallNew;
        Activity activity;

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and is closed inside doInBackground once the fetch
            // returns or throws.
            progress = ProgressDialog.show(getActivity(), "Loading",
                    "Please Wait", true);
            // The activity is kept for the messages after the call, which may end after the
            // fragment is detached; the result is cleared so a call that throws finds no old one.
            activity = getActivity();
            resultcheck = null;
        }

        @Override
        protected String doInBackground(String... args) {
            JSONObject jso = new JSONObject();
            try {
                jso.put("", "");
                FetchDataWebservice fetchDataWebService = new FetchDataWebservice();
                try {
                    try {
                        // The token saved in preferences under Constants.TOKEN_ID is sent with the
                        // case number; the finally closes the dialog whether this call returns or
                        // throws.
                        resultcheck = fetchDataWebService.fetchCaseStatus(number,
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

                    System.out.println("********Count : " + table.getPropertyCount());

                    // Only children that are SoapObjects are treated as rows; any other property
                    // of the data set is skipped.
                    for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                        Object property = dataSet.getProperty(i);
                        if (property instanceof SoapObject) {
                            final SoapObject row = (SoapObject) property;
                            if (row.hasProperty("errcode")) {
                                // Error codes 1000 and 1100 only show errdesc. The row has none of
                                // the case fields, so parsing stops and no activity opens.
                                if (Integer.parseInt(row.getProperty("errcode").toString()) == 1000||Integer.parseInt(row.getProperty("errcode").toString()) == 1100) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), row.getProperty("errdesc").toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }

                            // Each header field is taken from the first row that reaches it and
                            // left alone for later rows, which is why the tap handler resets them
                            // to empty; every value gets a leading ':' for display.
                            if (Constants.caseNo.equals("")) {
                                Constants.caseNo = ":" + row.getProperty("appl_no").toString();
                            }
                            if (Constants.regOn.equals("")) {
                                Constants.regOn = ":" + row.getProperty("comp_date").toString();
                            }
                            if (Constants.applicantName.equals("")) {
                                Constants.applicantName = ":" + row.getProperty("appl_name").toString() + ", " + row.getProperty("appl_street").toString() + ", " + row.getProperty("appl_city").toString();
                            }
                            // A row whose respondent name contains "PIO" adds a hearing row and
                            // sets the PIO name once; every other row only sets the FAA name, also
                            // once.
                            if (row.getProperty("resp_name_e").toString().contains("PIO")) {

                                String inputDate = "";
                                try {
                                    inputDate = row.getProperty("HEARING_DATE").toString();
                                } catch (Exception e) {
                                    inputDate = "";
                                }
                                // Keep only the yyyy-MM-dd part of the timestamp
                                if (inputDate.length() >= 10) {
                                    inputDate = inputDate.substring(0, 10);
                                }

                                // The two formats reorder year-month-day into day-month-year, so a
                                // value whose first ten characters read yyyy-MM-dd comes out as
                                // dd-MM-yyyy.
                                SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
                                String date = "";
                                try {
                                    // An empty or malformed date makes parse throw; the error is
                                    // logged and the hearing row keeps an empty date, shown as
                                    // ":".
                                    date = myFormat.format(newFormat.parse(inputDate));
                                } catch (ParseException e) {

                                    e.printStackTrace();
                                }
                                String time = "";
                                try {
                                    time = row.getProperty("BENCH").toString();
                                } catch (Exception e) {
                                    time = "";
                                }
                                String ordUrl = "";
                                try {
                                    // Backslashes become '|' so the path can be split on one
                                    // separator; when file_name cannot be read the value falls
                                    // back to "no_file_name".
                                    ordUrl = row.getProperty("file_name").toString().replace("\\", "|");

                                } catch (Exception e) {
                                    ordUrl = "no_file_name";
                                }
                                String[] orderUrl = ordUrl.split("\\|");
                                // The last segment is the bare file name: a path a\b\c.pdf gives
                                // c.pdf, while "no_file_name" has no separator and stays as it is,
                                // then the name is appended to the download base under
                                // rtidocuments.
                                String fileNameNew = orderUrl[orderUrl.length-1];
                                String order = Constants.webServiceUrlForPdfDownload + "rtidocuments/"+fileNameNew;

                                // The BENCH value is passed in the time position, and date and
                                // time both get a leading ':'.
                                CaseListModel item = new CaseListModel(":" + date, ":" + time, order);
                                Constants.caseHearingRows.add(item);
                                if (Constants.respondentNamePio.equals("")) {
                                    Constants.respondentNamePio = ":" + row.getProperty("resp_name_e").toString();
                                }

                            } else {
                                if (Constants.respondentNameFaa.equals("")) {
                                    Constants.respondentNameFaa = ":" + row.getProperty("resp_name_e").toString();
                                }
                            }

                        }
                    }
                    // Reached only if the whole row loop ran without throwing.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Intent i = new Intent(getActivity(), CaseListActivity.class);
                            startActivity(i);
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // resultcheck is null only when the fetch threw or returned null; offline gives the
            // connection message, otherwise the number is reported as invalid.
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
                                    "Invalid APL/COM/PTN... Please try with valid one", Toast.LENGTH_LONG).show();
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
