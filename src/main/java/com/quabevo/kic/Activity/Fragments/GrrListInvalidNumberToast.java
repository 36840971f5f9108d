package com.quabevo.kic.Activity.Fragments;

import android.widget.Toast;

/**
 * Long toast reporting an invalid GRR number, shown in the activity of the task's fragment.
 */
class GrrListInvalidNumberToast implements Runnable {
    final GrrListFragment.GetGrrStatus task;

    GrrListInvalidNumberToast(GrrListFragment.GetGrrStatus task) {
        this.task = task;
    }

    public void run() {
        Toast.makeText(task.fragment.getActivity(), "Invalid GRR Number... Please try with valid one", Toast.LENGTH_LONG).show();
    }
}
