/*
 * Fills a ListView with rows built from nine string-array resources, using
 * CauseListDetailsAdapter. Entry i of each array is one field of row i, and the rows come only
 * from these bundled resources.
 */
package com.quabevo.kic.Activity.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.quabevo.kic.Activity.Adapter.CauseListDetailsAdapter;
import com.quabevo.kic.Activity.Model.CauseListDetailsModel;
import com.quabevo.kic.R;

import java.util.ArrayList;
import java.util.List;

public class CauseListDetailsFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Parallel arrays: the same index across all nine makes one row.
	 */
	String[] slNo,fileNo,applicant_name,respondent_name,date_of_posting,time,status,bench,ipo_no;
	List<CauseListDetailsModel> rowItems;
	ListView mylistview;
	Button submit;


	public CauseListDetailsFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.cause_list_details_fragment, container, false);
		rowItems = new ArrayList<CauseListDetailsModel>();
		slNo = getResources().getStringArray(R.array.sl_no);
		fileNo = getResources().getStringArray(R.array.file_no);
		applicant_name = getResources().getStringArray(R.array.applicant_name);
		respondent_name = getResources().getStringArray(R.array.respondent_name);
		date_of_posting = getResources().getStringArray(R.array.date_of_posting);
		time = getResources().getStringArray(R.array.time);
		status = getResources().getStringArray(R.array.status);
		bench = getResources().getStringArray(R.array.bench);
		ipo_no = getResources().getStringArray(R.array.ipo_no);
		
		// The row count is the length of the sl_no array. Every other array needs at least that
		// many entries, or the loop throws ArrayIndexOutOfBoundsException, and any extra entries
		// are ignored.
		for (int i = 0; i < slNo.length; i++) {
			CauseListDetailsModel item = new CauseListDetailsModel(slNo[i], fileNo[i], applicant_name[i], respondent_name[i], date_of_posting[i], time[i], status[i], bench[i], ipo_no[i]);
			rowItems.add(item);
		}
		
		mylistview = (ListView)rootview.findViewById(R.id.list);
		// The adapter receives this list itself, so rows added to rowItems later would show up
		// once the list is redrawn.
		CauseListDetailsAdapter adapter = new CauseListDetailsAdapter(getActivity(), rowItems);
		mylistview.setAdapter(adapter);
		submit = (Button)rootview.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return rootview;
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
	}
	
}
