/*
 * Fills each two-line row with a saved cause-list search's court hall over its date range.
 */
package com.quabevo.kic.Activity.Adapter;

import android.content.Context;

import com.quabevo.kic.Activity.Model.CauseHistoryModel;

import java.util.List;

/**
 * Shows each saved cause-list search: the court hall over its two dates.
 */
public class CauseHistoryListAdapter extends TwoLineListAdapter<CauseHistoryModel> {

    public CauseHistoryListAdapter(Context context, List<CauseHistoryModel> rowItems) {
        super(context, rowItems);
    }

    @Override
    String getTitle(CauseHistoryModel item) {
        return item.getCourtHall();
    }

    @Override
    String getDetail(CauseHistoryModel item) {
        // The two stored dates are joined as "A to B", with no formatting.
        return item.getStartDate() + " to " + item.getEndDate();
    }
}
