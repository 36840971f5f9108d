package com.quabevo.kic.Activity.Fragments;

import android.widget.Toast;

/**
 * Long toast asking the user to check their connection, shown through the task's fragment.
 */
class OneNoConnectionToast implements Runnable {
    final OneFragment.GetCheckoutDetails checkoutDetails;

    OneNoConnectionToast(OneFragment.GetCheckoutDetails checkoutDetails) {
        this.checkoutDetails = checkoutDetails;
    }

    public void run() {
        Toast.makeText(checkoutDetails.fragment.getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
    }
}
