/*
 * Runnable that starts GrrListActivity through the fragment held by a GrrListFragment task, using
 * an intent built from that fragment's activity with no extras.
 */
package com.quabevo.kic.Activity.Fragments;

import android.content.Intent;

import com.quabevo.kic.Activity.Activity.GrrListActivity;

class GrrListOpenActivity implements Runnable {
    final GrrListFragment.GetGrrStatus checkoutDetails;

    GrrListOpenActivity(GrrListFragment.GetGrrStatus checkoutDetails) {
        this.checkoutDetails = checkoutDetails;
    }

    public void run() {
        Intent i = new Intent(checkoutDetails.fragment.getActivity(), GrrListActivity.class);
        checkoutDetails.fragment.startActivity(i);
    }
}
