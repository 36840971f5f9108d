/*
 * Base for the app's two-line list adapters: a subclass supplies the title and detail text for an
 * item, and getView puts them into a history_list_item row. Count, items and ids come straight
 * from the shared list, and each row's text views are cached in a holder on the row view.
 */
package com.quabevo.kic.Activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabevo.kic.R;

import java.util.List;

/**
 * Feeds one two-line row (a title over a detail) per item into a ListView. The list is used
 * directly, so changes to it show on the next notifyDataSetChanged.
 */
public abstract class TwoLineListAdapter<T> extends BaseAdapter {
    List<T> rowItems;
    Context context;

    TwoLineListAdapter(Context context, List<T> rowItems) {
        this.context = context;
        this.rowItems = rowItems;
    }

    abstract String getTitle(T item);

    abstract String getDetail(T item);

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
        // The id is the position, so ids change when items move or are removed.
        return position;
    }

    private class ViewHolder {
        TextView title;
        TextView detail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is offered, so one is inflated and its views
        // are looked up once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            // Storing the holder on the row lets a recycled row skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row gets both lines reset here, so text from its previous item never remains.
        T row_pos = rowItems.get(position);
        holder.title.setText(getTitle(row_pos));
        holder.detail.setText(getDetail(row_pos));
        return convertView;
    }
}
