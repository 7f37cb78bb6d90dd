/*
 * Pager adapter that serves the given fragment list by index, so page position equals list
 * position.
 */
package com.rm.base.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class VpAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> fragments;

    public VpAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so getItem is not called for it.
        return fragments == null ? 0 : fragments.size();
    }
}
