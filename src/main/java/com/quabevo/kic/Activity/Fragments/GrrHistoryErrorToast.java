package com.quabevo.kic.Activity.Fragments;

import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

/**
 * Shows the errdesc text from the given response, using the activity of the task's fragment.
 */
class GrrHistoryErrorToast implements Runnable {
    final SoapObject response;
    final GrrHistoryFragment.GetGrrStatus task;

    GrrHistoryErrorToast(GrrHistoryFragment.GetGrrStatus task, SoapObject response) {
        this.task = task;
        this.response = response;
    }

    public void run() {
        Toast.makeText(task.fragment.getActivity(), response.getProperty("errdesc").toString(), Toast.LENGTH_SHORT).show();
    }
}
