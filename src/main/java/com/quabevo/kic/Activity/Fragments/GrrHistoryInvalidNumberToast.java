package com.quabevo.kic.Activity.Fragments;

import android.widget.Toast;

/**
 * Long toast reporting an invalid GRR number, shown in the activity of the task's fragment.
 */
class GrrHistoryInvalidNumberToast implements Runnable {
    final GrrHistoryFragment.GetGrrStatus task;

    GrrHistoryInvalidNumberToast(GrrHistoryFragment.GetGrrStatus task) {
        this.task = task;
    }

    public void run() {
        Toast.makeText(task.fragment.getActivity(), "Invalid GRR Number... Please try with valid one", Toast.LENGTH_LONG).show();
    }
}
