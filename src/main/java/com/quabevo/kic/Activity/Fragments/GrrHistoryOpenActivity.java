package com.quabevo.kic.Activity.Fragments;

import android.content.Intent;

import com.quabevo.kic.Activity.Activity.GrrListActivity;

/**
 * Starts GrrListActivity for the GrrHistoryFragment task, through the fragment that the task holds.
 */
class GrrHistoryOpenActivity implements Runnable {
    final GrrHistoryFragment.GetGrrStatus checkoutDetails;

    GrrHistoryOpenActivity(GrrHistoryFragment.GetGrrStatus checkoutDetails) {
        this.checkoutDetails = checkoutDetails;
    }

    public void run() {
        Intent i = new Intent(checkoutDetails.fragment.getActivity(), GrrListActivity.class);
        checkoutDetails.fragment.startActivity(i);
    }
}
