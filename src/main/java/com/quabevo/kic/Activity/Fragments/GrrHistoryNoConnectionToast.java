package com.quabevo.kic.Activity.Fragments;

import android.widget.Toast;

/**
 * Long toast asking the user to check their connection, shown through the task's fragment.
 */
class GrrHistoryNoConnectionToast implements Runnable {
    final GrrHistoryFragment.GetGrrStatus task;

    GrrHistoryNoConnectionToast(GrrHistoryFragment.GetGrrStatus task) {
        this.task = task;
    }

    public void run() {
        Toast.makeText(task.fragment.getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
    }
}
