/*
 * Runnable that shows a long toast reporting an invalid GRR number in the activity of the fragment
 * held by a GrrHistoryFragment task.
 */
package com.quabevo.kic.Activity.Fragments;

import android.widget.Toast;

class GrrHistoryInvalidNumberToast implements Runnable {
    final GrrHistoryFragment.GetGrrStatus checkoutDetails;

    GrrHistoryInvalidNumberToast(GrrHistoryFragment.GetGrrStatus checkoutDetails) {
        this.checkoutDetails = checkoutDetails;
    }

    public void run() {
        Toast.makeText(checkoutDetails.fragment.getActivity(), "Invalid GRR Number... Please try with valid one", Toast.LENGTH_LONG).show();
    }
}
