package com.quabevo.kic.Activity.Fragments;

import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

/**
 * Shows the errdesc text from the given response. The toast uses the activity of the task's
 * fragment.
 */
class GrrListErrorToast implements Runnable {
    final SoapObject response;
    final GrrListFragment.GetGrrStatus task;

    GrrListErrorToast(GrrListFragment.GetGrrStatus task, SoapObject response) {
        this.task = task;
        this.response = response;
    }

    public void run() {
        Toast.makeText(task.fragment.getActivity(), response.getProperty("errdesc").toString(), Toast.LENGTH_SHORT).show();
    }
}
