package com.quabevo.kic.Activity.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabevo.kic.R;

/**
 * A plain page: what an appeal or a complaint must hold.
 */
public class FormsFragment extends Fragment {

    public FormsFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forms, container, false);
    }
}
