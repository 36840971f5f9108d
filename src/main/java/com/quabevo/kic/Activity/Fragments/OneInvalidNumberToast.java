package com.quabevo.kic.Activity.Fragments;

import android.widget.Toast;

/**
 * Long toast reporting an invalid GRR number, shown in the activity of the task's fragment.
 */
class OneInvalidNumberToast implements Runnable {
    final OneFragment.GetGrrStatus task;

    OneInvalidNumberToast(OneFragment.GetGrrStatus task) {
        this.task = task;
    }

    public void run() {
        Toast.makeText(task.fragment.getActivity(), "Invalid GRR Number... Please try with valid one", Toast.LENGTH_LONG).show();
    }
}
