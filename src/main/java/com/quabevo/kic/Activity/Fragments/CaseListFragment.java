/*
 * Takes an application number, checks it, and looks up its case through a SOAP web service on a
 * background task, then opens CaseListActivity. The only link to that activity is the static state
 * in Constants: case number, registration date, names, hearing rows and respondent lists. The
 * click handler resets that state before each search, and the parser fills a text field only while
 * it still holds "". A dialog asks whether to add the number to a "|"-separated history in
 * preferences; both of its buttons then start a new GetCaseStatus task.
 */
package com.quabevo.kic.Activity.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quabevo.kic.Activity.Activity.CaseListActivity;
import com.quabevo.kic.Activity.Model.CaseListModel;
import com.quabevo.kic.Activity.Utils.ConnectivityReceiver;
import com.quabevo.kic.Activity.Utils.Constants;
import com.quabevo.kic.Activity.Utils.PrefUtils;
import com.quabevo.kic.Activity.WebServices.FetchDataWebservice;
import com.quabevo.kic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class CaseListFragment extends Fragment {
	Button submit;
	public EditText appl_no;

	/**
	 * Copied from the EditText in onPreExecute, so the background thread reads a plain String and
	 * does not touch the view.
	 */
	String applNo;
	/**
	 * The raw service response. It stays null when the call throws, and that null later selects
	 * which error toast to show.
	 */
	SoapObject resultcheck;
	private ProgressDialog progress;
	String results = "";


	public CaseListFragment() {
		// Empty constructor required for fragment subclasses
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.case_list_fragment, container, false);

		appl_no = (EditText)rootview.findViewById(R.id.appl_no);
		submit = (Button)rootview.findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Fewer than 11 characters is rejected before the prefix check. For example,
				// "APL12345" has 8 characters and fails here.
				if(appl_no.getText().toString().length() < 11){
					Toast.makeText(getActivity(), "Please enter valid APL/COM/PTN", Toast.LENGTH_LONG).show();
				} else if(!checkForValidNumber(appl_no.getText().toString())){
					Toast.makeText(getActivity(), "Please enter valid APL/COM/PTN", Toast.LENGTH_LONG).show();
				}
				else{
					// The parser sets caseNo, regOn and the name fields only while they equal "",
					// and it appends to the row lists. Without this reset, a new search would keep
					// the previous case's values and add to its hearing rows.
					Constants.causeListRows.clear();
					Constants.caseHearingRows.clear();
					Constants.caseNo = "";
					Constants.regOn = "";
					Constants.applicantName = "";
					Constants.respondentNamePio = "";
					Constants.respondentNameFaa = "";

					Constants.respondent.clear();
					Constants.respondentList.clear();
					final Dialog  dialog = new Dialog(getActivity());
					dialog.setContentView(R.layout.history_confirmation);
					dialog.setTitle(" ");

					// Save the number to the search history, then search
					Button save = (Button)dialog.findViewById(R.id.save);
					save.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// The history is one string joined with "|". If "APL1" is stored and
							// "APL2" is saved, it becomes "APL1|APL2". An empty or missing value
							// starts the string with no leading separator, and a number already in
							// the history is appended again.
							if(PrefUtils.getDefaults("caseHistory",getActivity())!= null && PrefUtils.getDefaults("caseHistory",getActivity()).length()!=0){
								PrefUtils.setDefaults("caseHistory",PrefUtils.getDefaults("caseHistory",getActivity())+"|"+appl_no.getText().toString(),getActivity());
							} else {
								PrefUtils.setDefaults("caseHistory",appl_no.getText().toString(),getActivity());
							}
							// A fresh task is created for each search because an AsyncTask
							// instance can run only once.
							new GetCaseStatus().execute();
						}
					});
					// Search without saving to the history
					Button cancel = (Button)dialog.findViewById(R.id.cancel);
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							new GetCaseStatus().execute();
						}
					});
					dialog.show();
				}
			}
		});

		return rootview;
	}

	@Override
	public void onResume() {
		super.onResume();
	}



	public boolean checkConnection() {
		return ConnectivityReceiver.isConnected();
	}

	/**
	 * Looks for the markers anywhere in the string, in all-lower or all-upper case only.
	 * "xapl12345678" passes, while "Apl12345678" fails.
	 */
	public boolean checkForValidNumber(String number){
		if(number.contains("apl") || number.contains("kic") || number.contains("ptn") || number.contains("APL") || number.contains("KIC") || number.contains("PTN")){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Does the lookup and parsing in doInBackground and sends every toast and the activity launch
	 * to the UI thread with runOnUiThread. It always returns null.
	 */
	class GetCaseStatus extends AsyncTask<String, String, String> {
		String fromDateNew,toDateNew,courtHallNew;
		Activity activity;

		@Override
		protected void onPreExecute() {
				applNo = appl_no.getText().toString();
				// The activity is kept for the messages after the call, which may end after the
				// fragment is detached; the result is cleared so a call that throws finds no old one.
				activity = getActivity();
				resultcheck = null;
				progress= ProgressDialog.show(getActivity(), "Loading","Please Wait", true);
		}

		@Override
		protected String doInBackground(String... args) {

			JSONObject jso = new JSONObject();

			try {

				jso.put("", "");

				FetchDataWebservice fetchDataWebService = new FetchDataWebservice();

				try {

					try {
						// The service is called with the number and the token stored under
						// Constants.TOKEN_ID.
						resultcheck = fetchDataWebService.fetchCaseStatus(applNo, PrefUtils.getDefaults(Constants.TOKEN_ID,getActivity()));
					} finally {
						try{
							progress.dismiss();
						} catch(Exception e){
							e.printStackTrace();
						}
					}
					// The response must hold a dataset at property 0 with a "Table" child. If
					// resultcheck is null or this shape is missing, the exception jumps to the
					// catch below, and no activity is opened.
					SoapObject dataSet = (SoapObject)resultcheck.getProperty(0);
					SoapObject table = (SoapObject)dataSet.getProperty("Table");
					System.out.println("********Count : "+table.getPropertyCount());

					// Goes through every property of the dataset. Properties that are not
					// SoapObjects are skipped.
					for (int i = 0; i < dataSet.getPropertyCount(); i++) {
						Object property = dataSet.getProperty(i);

						if (property instanceof SoapObject) {
							final SoapObject row = (SoapObject) property;
							// Error codes 1000 and 1100 only show errdesc. The row has none of the
							// case fields, so the parse below stops and CaseListActivity does not open.
							if(row.hasProperty("errcode") && (Integer.parseInt(row.getProperty("errcode").toString()) == 1000 || Integer.parseInt(row.getProperty("errcode").toString()) == 1100)){
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(getActivity(), row.getProperty("errdesc").toString(), Toast.LENGTH_SHORT).show();
									}
								});
							}
							// Each display value gets a ":" prefix, so appl_no "APL123" is stored
							// as ":APL123". Only the first row that reaches these lines sets them.
							if(Constants.caseNo.equals("")){
								Constants.caseNo = ":"+row.getProperty("appl_no").toString();
							}
							if(Constants.regOn.equals("")){
								Constants.regOn = ":"+row.getProperty("comp_date").toString();
							}
							if(Constants.applicantName.equals("")){
								// Joins name, street and city, giving ":Name, Street, City".
								Constants.applicantName = ":"+row.getProperty("appl_name").toString()+", "+row.getProperty("appl_street").toString()+", "+row.getProperty("appl_city").toString();
							}
							// Rows whose respondent contains "PIO" become hearing rows in
							// caseHearingRows. Every other row only supplies the FAA respondent name,
							// taken once.
							if(row.getProperty("resp_name_e").toString().contains("PIO")){
								String date = "";

								String inputDate;
								try{
									inputDate = row.getProperty("HEARING_DATE").toString();
								} catch(Exception e){
									inputDate = "";
								}
								// Keeps the yyyy-MM-dd prefix of the timestamp, which is then
								// reformatted to dd-MM-yyyy. If the date is missing or parsing
								// fails, date stays "" and the row shows just ":".
								inputDate = inputDate.substring(0, Math.min(10, inputDate.length()));
								SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
								SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
								try {
									date = myFormat.format(newFormat.parse(inputDate));
								} catch (ParseException e) {
									e.printStackTrace();
								}
								String time;
								try{
									// The value shown as the hearing time is read from the BENCH
									// field, and becomes "" if that field cannot be read.
									time = row.getProperty("BENCH").toString();
								} catch(Exception e){
									time = "";
								}

								// Build the order PDF URL from the last path segment of file_name
								String ordUrl;
								try{
									ordUrl = row.getProperty("file_name").toString().replace("\\", "|");
								} catch(Exception e){
									ordUrl = "no_file_name";
								}
								// With the backslashes already turned into "|", "a\b\x.pdf"
								// becomes "a|b|x.pdf", and the last piece, "x.pdf", is added after
								// the base URL and "rtidocuments/". "no_file_name" contains no
								// "|", so it is used whole.
								String[] orderUrl = ordUrl.split("\\|");
								String fileNameNew = orderUrl[orderUrl.length - 1];
								String order = Constants.webServiceUrlForPdfDownload+"rtidocuments/"+fileNameNew;

								// Each PIO row adds one hearing entry. The PIO respondent name
								// comes from the first such row only.
								CaseListModel item = new CaseListModel(":"+date, ":"+time, order);
								Constants.caseHearingRows.add(item);
								if(Constants.respondentNamePio.equals("")){
									Constants.respondentNamePio = ":"+row.getProperty("resp_name_e").toString();
								}
							} else{
								if(Constants.respondentNameFaa.equals("")){
									Constants.respondentNameFaa = ":"+row.getProperty("resp_name_e").toString();
								}
							}
						}
					}


					// Reached only if the whole loop finishes without an exception. The activity
					// opens even when no PIO row produced a hearing entry.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent i = new Intent(getActivity(),CaseListActivity.class);
							startActivity(i);
						}
					});

				} catch (Exception e2) {
					e2.printStackTrace();
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// A null response leads to a toast: the connection message when offline, otherwise the
			// invalid-number message. A response that arrives but fails to parse shows neither.
			// The activity saved in onPreExecute is used because the fragment may be detached by
			// now.
			if(resultcheck == null){
				if(!checkConnection()){
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity,"Please check your internet connection",Toast.LENGTH_LONG).show();
						}
					});
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity,"Invalid APL/COM/PTN... Please try with valid one",Toast.LENGTH_LONG).show();
						}
					});
				}

			}



			return null;
		}

	}
}
