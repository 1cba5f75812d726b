/*
 * Shows a fixed layout with no logic of its own: onCreateView inflates class_fragment_layout
 * against the container without attaching it, and the fragment manager does the attaching.
 */
package com.school.ktsjumla.DrawerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.school.ktsjumla.R;

public class Smjerovi_Fragment extends Fragment
{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
    {
        return inflater.inflate( R.layout.class_fragment_layout,container,false );
    }
}
