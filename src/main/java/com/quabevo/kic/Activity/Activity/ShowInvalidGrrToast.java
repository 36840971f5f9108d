package com.quabevo.kic.Activity.Activity;

import android.widget.Toast;

/**
 * Shows a long toast on behalf of the GRR status task, telling the user the entered GRR number was
 * not accepted.
 */
class ShowInvalidGrrToast implements Runnable {
    final History.GetGrrStatus task;
    ShowInvalidGrrToast(History.GetGrrStatus task) {
        this.task = task;
    }
    public void run() {
        Toast.makeText(task.history.getBaseContext(), "Invalid GRR Number... Please try with valid one", Toast.LENGTH_LONG).show();
    }
}
