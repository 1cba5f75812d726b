/*
 * Builds a two-tab pager on the shared fragment_tabs layout: a TabsAdapter over a diploma and a
 * pre-diploma fragment feeds the ViewPager, and the TabLayout is linked to it so each tab takes
 * its title from the adapter.
 */
package com.school.ktsjumla.DrawerFragments.Courses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.school.ktsjumla.Adapter.TabsAdapter;
import com.school.ktsjumla.R;

/**
 * The course tabs: the diploma and the pre diploma courses.
 */
public class Course_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The child fragment manager ties the tab pages to this fragment, so they go with it when
        // it is replaced.
        viewPager.setAdapter(new TabsAdapter(getChildFragmentManager(),
                new Fragment[]{new Diploma_Fragment(), new PreDiploma_Fragment()},
                new String[]{"Diploma", "Pre Diploma"}));
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return view;
    }
}
