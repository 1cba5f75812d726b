package com.school.ktsjumla.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of a tab screen, one fragment and title each. Pages beside the shown one are resumed
 * too, so each loads its list before it is swiped to.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final String[] titles;

    public TabsAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        // The one-argument constructor keeps the older behaviour, under which pages beside the
        // shown one are resumed as well.
        super(fm);
        this.fragments = fragments;
        // Pages and titles pair by index, so titles must be at least as long as fragments.
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
