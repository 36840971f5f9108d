/*
 * Runs a GRR number search: it reads a number and a year, asks whether to save them, then looks up
 * the GRR's status. Submit rejects blank input after trimming. Otherwise it opens a confirmation
 * dialog whose save and cancel buttons both dismiss it and start GetGrrStatus with the same
 * trimmed values. Save first appends the pair to the "grrHistory" preference in the
 * number$year|number$year form that GrrHistoryFragment.readGrrHistory parses. GetGrrStatus shows a
 * progress dialog, calls GrrListActivity.loadGrrStatus in the background, dismisses the dialog,
 * then posts one Runnable to the UI thread to show a toast or open GrrListActivity.
 */
package com.quabevo.kic.Activity.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quabevo.kic.Activity.Activity.GrrListActivity;
import com.quabevo.kic.Activity.Utils.ConnectivityReceiver;
import com.quabevo.kic.Activity.Utils.PrefUtils;
import com.quabevo.kic.R;

import org.ksoap2.serialization.SoapObject;

/**
 * GRR Number Search: takes a GRR number and year, optionally saves them to the history, then
 * fetches the GRR's status for GrrListActivity.
 */
public class GrrListFragment extends Fragment {
    EditText grrNumber, grrYear;
    Button submit;

    public GrrListFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.grr_list_fragment, container, false);
        grrNumber = (EditText) rootview.findViewById(R.id.grrNumber);
        grrYear = (EditText) rootview.findViewById(R.id.grrYear);
        submit = (Button) rootview.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty and is rejected below.
                final String number = grrNumber.getText().toString().trim();
                final String year = grrYear.getText().toString().trim();
                if (number.length() == 0 || year.length() == 0) {
                    Toast.makeText(getActivity(), "Please enter all the fields", Toast.LENGTH_LONG).show();
                    return;
                }
                // Both buttons run the search. Only save appends number$year to the history.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.history_confirmation);
                dialog.setTitle(" ");
                Button save = (Button) dialog.findViewById(R.id.save);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String history = PrefUtils.getDefaults("grrHistory", getActivity());
                        // A non-empty history gets the new entry after a '|': "12$2020" plus 34
                        // and 2021 becomes "12$2020|34$2021". Saving the same search again appends
                        // a second identical entry.
                        if (history != null && history.length() != 0) {
                            PrefUtils.setDefaults("grrHistory", history + "|" + number + "$" + year, getActivity());
                        } else {
                            // The first entry has no leading '|', so readGrrHistory sees no empty
                            // entry before it.
                            PrefUtils.setDefaults("grrHistory", number + "$" + year, getActivity());
                        }
                        // The preference is written before the task starts, so the saved search is
                        // kept even when the lookup fails.
                        new GetGrrStatus(GrrListFragment.this, number, year).execute();
                    }
                });
                Button cancel = (Button) dialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        new GetGrrStatus(GrrListFragment.this, number, year).execute();
                    }
                });
                dialog.show();
            }
        });
        return rootview;
    }

    /**
     * Fetches the GRR's status and opens GrrListActivity, or shows why it could not.
     */
    static class GetGrrStatus extends AsyncTask<String, String, String> {
        final GrrListFragment fragment;
        /**
         * The values are fixed when the task is built from the trimmed input, so later edits to
         * the fields do not change this request.
         */
        final String number, year;
        private ProgressDialog progress;

        GetGrrStatus(GrrListFragment fragment, String number, String year) {
            this.fragment = fragment;
            this.number = number;
            this.year = year;
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(fragment.getActivity(), "Loading", "Please Wait", true);
        }

        @Override
        protected String doInBackground(String... args) {
            SoapObject row = GrrListActivity.loadGrrStatus(number, year, fragment.getActivity());
            try {
                // The dialog is dismissed whatever the lookup returned, before any toast or launch
                // is posted.
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No answer is a connection problem when offline, otherwise an invalid number.
            if (row == null) {
                fragment.getActivity().runOnUiThread(ConnectivityReceiver.isConnected() ? new GrrListInvalidNumberToast(this) : new GrrListNoConnectionToast(this));
            } else if (row.hasProperty("errcode")) {
                // Any errcode, whatever its value, shows errdesc instead of opening
                // GrrListActivity.
                fragment.getActivity().runOnUiThread(new GrrListErrorToast(this, row));
            } else {
                fragment.getActivity().runOnUiThread(new GrrListOpenActivity(this));
            }
            return null;
        }
    }
}
