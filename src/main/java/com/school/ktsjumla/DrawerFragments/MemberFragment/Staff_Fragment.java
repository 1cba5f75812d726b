/*
 * Builds a six-tab pager of staff departments on the shared fragment_tabs layout. A TabsAdapter
 * holds one fragment per department, and the TabLayout takes its six titles from it.
 */
package com.school.ktsjumla.DrawerFragments.MemberFragment;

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
 * The staff tabs: one page for each department's members.
 */
public class Staff_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The fragment and title arrays are paired by index, so both must keep the same length and
        // order; the adapter counts pages from the fragment array only.
        viewPager.setAdapter(new TabsAdapter(getChildFragmentManager(),
                new Fragment[]{new admin_Fragment(), new civil_fragment(), new forestry_fragment(),
                        new health_Fragment(), new phy_Fragment(), new Helper_Fragment()},
                new String[]{"Admin", "Civil", "Forestry", "Health", "Physics", "Helper"}));
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return view;
    }
}
