/*
 * Supplies the four main pages, home, scenes, release and me, to a pager in positions 0 to 3,
 * creating each fragment with empty strings for both arguments.
 */
package com.rm.retail.home.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.rm.retail.home.view.HomeFragment;
import com.rm.retail.me.view.MeFragment;
import com.rm.retail.release.view.ReleaseFragment;
import com.rm.retail.scenes.view.ScenesFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {


    public SectionsPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HomeFragment.newInstance("","");
            case 1:
                return ScenesFragment.newInstance("","");
            case 2:
                return ReleaseFragment.newInstance("","");
            case 3:
                return MeFragment.newInstance("","");
        }
        // Any position outside 0 to 3 falls back to a home page.
        return HomeFragment.newInstance("","");
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of switch cases, or the pager asks for positions that
        // reach only the fallback.
        return  4;
    }
}
