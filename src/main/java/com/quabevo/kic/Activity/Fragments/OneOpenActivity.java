package com.quabevo.kic.Activity.Fragments;

import android.content.Intent;

import com.quabevo.kic.Activity.Activity.GrrListActivity;

/**
 * Starts GrrListActivity for the OneFragment task, through the fragment that the task holds.
 */
class OneOpenActivity implements Runnable {
    final OneFragment.GetGrrStatus task;

    OneOpenActivity(OneFragment.GetGrrStatus task) {
        this.task = task;
    }

    public void run() {
        Intent i = new Intent(task.fragment.getActivity(), GrrListActivity.class);
        task.fragment.startActivity(i);
    }
}
