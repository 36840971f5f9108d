package com.quabevo.kic.Activity.Fragments;

import android.content.Intent;

import com.quabevo.kic.Activity.Activity.GrrListActivity;

/**
 * Starts GrrListActivity for the GrrHistoryFragment task, through the fragment that the task holds.
 */
class GrrHistoryOpenActivity implements Runnable {
    final GrrHistoryFragment.GetGrrStatus task;

    GrrHistoryOpenActivity(GrrHistoryFragment.GetGrrStatus task) {
        this.task = task;
    }

    public void run() {
        Intent i = new Intent(task.fragment.getActivity(), GrrListActivity.class);
        task.fragment.startActivity(i);
    }
}
