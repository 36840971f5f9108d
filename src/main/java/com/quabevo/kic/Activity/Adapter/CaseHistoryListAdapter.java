/*
 * Fills each two-line row with a saved case number as its title.
 */
package com.quabevo.kic.Activity.Adapter;

import android.content.Context;

import com.quabevo.kic.Activity.Model.CaseHistoryModel;

import java.util.List;

/**
 * Shows each saved case number.
 */
public class CaseHistoryListAdapter extends TwoLineListAdapter<CaseHistoryModel> {

    public CaseHistoryListAdapter(Context context, List<CaseHistoryModel> rowItems) {
        super(context, rowItems);
    }

    @Override
    String getTitle(CaseHistoryModel item) {
        return item.getCaseNumber();
    }

    @Override
    String getDetail(CaseHistoryModel item) {
        // The model holds only a number, so the detail line stays blank.
        return "";
    }
}
