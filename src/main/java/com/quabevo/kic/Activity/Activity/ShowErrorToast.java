/*
 * Shows the errdesc text of the SOAP response it was handed as a short toast, using the
 * application context of the task's history rather than an activity context.
 */
package com.quabevo.kic.Activity.Activity;

import android.widget.Toast;

import org.ksoap2.serialization.SoapObject;

class ShowErrorToast implements Runnable {
    final SoapObject response;
    final History.GetGrrStatus task;
    ShowErrorToast(History.GetGrrStatus task,SoapObject response) {
        this.task = task;
        this.response = response;
    }
    public void run() {
        Toast.makeText(task.history.getApplicationContext(), response.getProperty("errdesc").toString(), Toast.LENGTH_SHORT).show();

    }
}
