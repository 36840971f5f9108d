/*
 * Opens GrrListActivity from the status task's history context; the intent carries no extras,
 * because that screen reads Constants.
 */
package com.quabevo.kic.Activity.Activity;

import android.content.Intent;

class OpenGrrListRunnable implements Runnable {
    final History.GetGrrStatus task;
    OpenGrrListRunnable(History.GetGrrStatus task) {
        this.task = task;
    }
    public void run() {
        Intent i = new Intent(task.history.getBaseContext(), GrrListActivity.class);
        task.history.startActivity(i);

    }
}
