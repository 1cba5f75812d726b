/*
 * Shows the fragment_dev layout and, each time it comes to the front, sets the action-bar title
 * through the hosting activity.
 */
package com.school.ktsjumla.DrawerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.R;

/**
 * The developer page; a static layout.
 */
public class Dev_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dev, container, false);
    }

    @Override
    public void onResume() {
        // The cast means this fragment must be hosted by NavigationViewActivity; under another
        // activity the title call throws ClassCastException.
        super.onResume();
        ((NavigationViewActivity) getActivity()).setActionBarTitle("Developer");
    }
}
