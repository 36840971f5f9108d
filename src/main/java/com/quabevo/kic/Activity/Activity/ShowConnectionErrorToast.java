package com.quabevo.kic.Activity.Activity;

import android.widget.Toast;

/**
 * Shows a long toast on behalf of the GRR status task, asking the user to check their connection.
 */
class ShowConnectionErrorToast implements Runnable {
    final History.GetGrrStatus task;
    ShowConnectionErrorToast(History.GetGrrStatus task) {
        this.task = task;
    }
    public void run() {
        Toast.makeText(task.history.getBaseContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
    }
}
