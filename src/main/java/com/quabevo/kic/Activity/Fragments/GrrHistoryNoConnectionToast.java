/*
 * Runnable that shows a long toast asking the user to check the internet connection, in the
 * activity of the GrrHistoryFragment task's fragment.
 */
package com.quabevo.kic.Activity.Fragments;

import android.widget.Toast;

class GrrHistoryNoConnectionToast implements Runnable {
    final GrrHistoryFragment.GetGrrStatus checkoutDetails;

    GrrHistoryNoConnectionToast(GrrHistoryFragment.GetGrrStatus checkoutDetails) {
        this.checkoutDetails = checkoutDetails;
    }

    public void run() {
        Toast.makeText(checkoutDetails.fragment.getActivity(), "Please check your internet connection", Toast.LENGTH_LONG).show();
    }
}
