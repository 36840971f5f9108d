/*
 * Shows one list row per CauseListDetailsModel by inflating cause_list_list_item and copying nine
 * string fields into its TextViews. A ViewHolder is stored as each row view's tag, so a recycled
 * view reuses its nine TextView lookups instead of calling findViewById again. The adapter keeps
 * the caller's list reference rather than a copy, so every count and row reflects that list's
 * contents at the time of the call.
 */
package com.quabevo.kic.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevo.kic.Activity.Model.CauseListDetailsModel;
import com.quabevo.kic.R;

import java.util.List;

public class CauseListDetailsAdapter extends BaseAdapter{
	List<CauseListDetailsModel> rowItems;
	  Context context;
	   
	   public CauseListDetailsAdapter(Context context, List<CauseListDetailsModel> rowItems) {
	        this.context = context;
	        this.rowItems = rowItems;
	    }
	   
	   @Override
	    public int getCount() {
	        return rowItems.size();
	    }
	   
	   @Override
	    public Object getItem(int position) {
	        return rowItems.get(position);
	    }
	   
	   @Override
	    public long getItemId(int position) {
	        // The id is the list index of the item at this position, found with indexOf. If the
	        // same item appears twice, say at positions 1 and 4, position 4 reports id 1, the
	        // index of the first occurrence.
	        return rowItems.indexOf(getItem(position));
	    }
	   
	   /**
	    * Holds the nine TextViews of one inflated row, so they are looked up once per inflated
	    * view and not on each reuse.
	    */
	   private class ViewHolder {
		   TextView slNo;
		   TextView fileNo;
		   TextView applicant_name;
		   TextView respondent_name;
		   TextView date_of_posting;
		   TextView time;
		   TextView status;
		   TextView bench;
		   TextView ipo_no;
		  }
	   
	   @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
		   ViewHolder holder = null;
	        LayoutInflater mInflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.cause_list_list_item, null);
	            holder = new ViewHolder();

				holder.slNo = (TextView) convertView.findViewById(R.id.slNo);
				holder.fileNo = (TextView) convertView.findViewById(R.id.fileNo);
				holder.applicant_name = (TextView) convertView.findViewById(R.id.applicantName);
				holder.respondent_name = (TextView) convertView.findViewById(R.id.respondentName);
				holder.date_of_posting = (TextView) convertView.findViewById(R.id.dateOfPosting);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.status = (TextView) convertView.findViewById(R.id.status);
				holder.bench = (TextView) convertView.findViewById(R.id.bench);
				holder.ipo_no = (TextView) convertView.findViewById(R.id.ipoNo);
				// The tag is what the else branch casts back to ViewHolder, so every recycled view
				// passed in must have been built by this method.
				convertView.setTag(holder);
	        }else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        // Every field is set on each call, including for recycled views, so text left over
	        // from the row a view showed before is always overwritten.
	        CauseListDetailsModel row_pos = rowItems.get(position);
	        holder.slNo.setText(row_pos.getSlNo());
	        holder.fileNo.setText(row_pos.getFileNo());
	        holder.applicant_name.setText(row_pos.getApplicant_name());
	        holder.respondent_name.setText(row_pos.getRespondent_name());
	        holder.date_of_posting.setText(row_pos.getDate_of_posting());
	        holder.time.setText(row_pos.getTime());
	        holder.status.setText(row_pos.getStatus());
	        holder.bench.setText(row_pos.getBench());
	        holder.ipo_no.setText(row_pos.getIpo_no());
	        return convertView;
	   }
}
