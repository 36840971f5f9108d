/*
 * Fills each two-line row with a stored notification's title over its message.
 */
package com.quabevo.kic.Activity.Adapter;

import android.content.Context;

import com.quabevo.kic.Activity.Model.NotificationModel;

import java.util.List;

/**
 * Shows each stored notification's title over its message.
 */
public class NotificationAdapter extends TwoLineListAdapter<NotificationModel> {

    public NotificationAdapter(Context context, List<NotificationModel> rowItems) {
        super(context, rowItems);
    }

    @Override
    String getTitle(NotificationModel item) {
        return item.getTitle();
    }

    @Override
    String getDetail(NotificationModel item) {
        // The whole message goes into the detail line; the row layout decides how much of it
        // shows.
        return item.getMessage();
    }
}
