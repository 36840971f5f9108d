package com.quabevo.kic.Activity.Adapter;

import android.content.Context;

import com.quabevo.kic.Activity.Model.CaseListModel;

import java.util.List;

/**
 * Shows each hearing of a case: its date over its bench. The values already start with ":".
 */
public class CaseListAdapter extends TwoLineListAdapter<CaseListModel> {

    public CaseListAdapter(Context context, List<CaseListModel> rowItems) {
        super(context, rowItems);
    }

    @Override
    String getTitle(CaseListModel item) {
        return "Hearing date " + item.getDate();
    }

    @Override
    String getDetail(CaseListModel item) {
        return "Bench " + item.getTime();
    }
}
