/*
 * Runnable that shows the errdesc property of the given SOAP object as a short toast in the
 * activity of the fragment held by a GrrListFragment task.
 */
package com.quabevo.kic.Activity.Fragments;

import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

class GrrListErrorToast implements Runnable {
    final SoapObject categoryList;
    final GrrListFragment.GetGrrStatus checkoutDetails;

    GrrListErrorToast(GrrListFragment.GetGrrStatus checkoutDetails, SoapObject categoryList) {
        this.checkoutDetails = checkoutDetails;
        this.categoryList = categoryList;
    }

    public void run() {
        Toast.makeText(checkoutDetails.fragment.getActivity(), categoryList.getProperty("errdesc").toString(), Toast.LENGTH_SHORT).show();
    }
}
