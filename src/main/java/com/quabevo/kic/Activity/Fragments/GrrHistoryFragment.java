/*
 * Shows the saved GRR searches and reruns one when it is tapped. onCreateView parses the
 * "grrHistory" preference through readGrrHistory into rowItems, which backs both the adapter and
 * the tap handler, so a tapped position indexes the same list. Each tap starts its own
 * GetGrrStatus task. The task shows a progress dialog on the UI thread and asks
 * GrrListActivity.loadGrrStatus for the status in the background. It then dismisses the dialog and
 * posts exactly one Runnable to the UI thread, either a toast or the launch of GrrListActivity.
 */
package com.quabevo.kic.Activity.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quabevo.kic.Activity.Activity.GrrListActivity;
import com.quabevo.kic.Activity.Adapter.GrrHistoryListAdapter;
import com.quabevo.kic.Activity.Model.GrrHistoryModel;
import com.quabevo.kic.Activity.Utils.ConnectivityReceiver;
import com.quabevo.kic.Activity.Utils.PrefUtils;
import com.quabevo.kic.R;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved GRR searches of the "grrHistory" preference. Tapping one fetches that GRR's
 * status and opens GrrListActivity.
 */
public class GrrHistoryFragment extends Fragment {
    ListView mylistview;
    List<GrrHistoryModel> rowItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one, container, false);
        // readGrrHistory never returns null, so the adapter is set without a check; with no saved
        // searches the list just has no rows.
        rowItems = readGrrHistory(getActivity());
        mylistview = (ListView) rootView.findViewById(R.id.list);
        mylistview.setAdapter(new GrrHistoryListAdapter(getActivity(), rowItems));
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                new GetGrrStatus(GrrHistoryFragment.this, rowItems.get(position)).execute();
            }
        });
        return rootView;
    }

    /**
     * The saved searches: entries joined by "|", each a number and a year joined by "$". Empty
     * entries are skipped.
     */
    public static List<GrrHistoryModel> readGrrHistory(Context context) {
        List<GrrHistoryModel> rows = new ArrayList<GrrHistoryModel>();
        String detail = PrefUtils.getDefaults("grrHistory", context);
        if (detail != null) {
            // For example "12$2020|34$2021" gives two rows, while "5$" is dropped because split
            // discards the trailing empty field and leaves one element.
            for (String entry : detail.split("\\|")) {
                String[] fields = entry.split("\\$");
                if (fields.length == 2) {
                    rows.add(new GrrHistoryModel(fields[0], fields[1]));
                }
            }
        }
        return rows;
    }

    /**
     * Fetches the status of the tapped GRR and opens GrrListActivity, or shows why it could not.
     */
    static class GetGrrStatus extends AsyncTask<String, String, String> {
        /**
         * The class is static, so the fragment is held explicitly here; the toast and launch
         * Runnables reach its activity through this field.
         */
        final GrrHistoryFragment fragment;
        final GrrHistoryModel search;
        private ProgressDialog progress;

        GetGrrStatus(GrrHistoryFragment fragment, GrrHistoryModel search) {
            this.fragment = fragment;
            this.search = search;
        }

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(fragment.getActivity(), "Loading", "Please Wait", true);
        }

        @Override
        protected String doInBackground(String... args) {
            // Stored values are trimmed first, so leading or trailing spaces in the preference do
            // not reach the request.
            SoapObject row = GrrListActivity.loadGrrStatus(search.getGrrNumber().trim(), search.getYear().trim(), fragment.getActivity());
            try {
                progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No answer is a connection problem when offline, otherwise an invalid number.
            if (row == null) {
                fragment.getActivity().runOnUiThread(ConnectivityReceiver.isConnected() ? new GrrHistoryInvalidNumberToast(this) : new GrrHistoryNoConnectionToast(this));
            } else if (row.hasProperty("errcode")) {
                // Any errcode, whatever its value, counts as an error here, and no activity opens.
                fragment.getActivity().runOnUiThread(new GrrHistoryErrorToast(this, row));
            } else {
                fragment.getActivity().runOnUiThread(new GrrHistoryOpenActivity(this));
            }
            return null;
        }
    }
}
