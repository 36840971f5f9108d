package com.quabevo.kic.Activity.Fragments;

import android.content.Intent;

import com.quabevo.kic.Activity.Activity.GrrListActivity;

/**
 * Starts GrrListActivity through the fragment held by the task, using that fragment's activity as
 * context.
 */
class GrrListOpenActivity implements Runnable {
    final GrrListFragment.GetGrrStatus task;

    GrrListOpenActivity(GrrListFragment.GetGrrStatus task) {
        this.task = task;
    }

    public void run() {
        Intent i = new Intent(task.fragment.getActivity(), GrrListActivity.class);
        task.fragment.startActivity(i);
    }
}
