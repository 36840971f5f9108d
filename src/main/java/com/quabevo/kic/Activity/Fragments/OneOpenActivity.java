package com.quabevo.kic.Activity.Fragments;

import android.content.Intent;

import com.quabevo.kic.Activity.Activity.GrrListActivity;

/**
 * Starts GrrListActivity for the OneFragment task, through the fragment that the task holds.
 */
class OneOpenActivity implements Runnable {
    final OneFragment.GetCheckoutDetails checkoutDetails;

    OneOpenActivity(OneFragment.GetCheckoutDetails checkoutDetails) {
        this.checkoutDetails = checkoutDetails;
    }

    public void run() {
        Intent i = new Intent(checkoutDetails.fragment.getActivity(), GrrListActivity.class);
        checkoutDetails.fragment.startActivity(i);
    }
}
