package com.quabevo.kic.Activity.Adapter;

import android.content.Context;

import com.quabevo.kic.Activity.Model.GrrHistoryModel;

import java.util.List;

/**
 * Shows each saved GRR search: the number over its year. GrrHistoryFragment and History both
 * use it.
 */
public class GrrHistoryListAdapter extends TwoLineListAdapter<GrrHistoryModel> {

    public GrrHistoryListAdapter(Context context, List<GrrHistoryModel> rowItems) {
        super(context, rowItems);
    }

    @Override
    String getTitle(GrrHistoryModel item) {
        return item.getGrrNumber();
    }

    @Override
    String getDetail(GrrHistoryModel item) {
        return item.getYear();
    }
}
