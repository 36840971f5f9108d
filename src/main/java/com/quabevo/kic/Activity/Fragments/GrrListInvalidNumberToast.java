/*
 * Runnable that shows a long toast reporting an invalid GRR number in the activity of the fragment
 * held by a GrrListFragment task.
 */
package com.quabevo.kic.Activity.Fragments;

import android.widget.Toast;

class GrrListInvalidNumberToast implements Runnable {
    final GrrListFragment.GetGrrStatus checkoutDetails;

    GrrListInvalidNumberToast(GrrListFragment.GetGrrStatus checkoutDetails) {
        this.checkoutDetails = checkoutDetails;
    }

    public void run() {
        Toast.makeText(checkoutDetails.fragment.getActivity(), "Invalid GRR Number... Please try with valid one", Toast.LENGTH_LONG).show();
    }
}
