/*
 * Supplies the two tabs of the main pager: position 0 shows a RingtoneFragment titled "Ringtone",
 * and position 1 shows a FavoriteFragment titled "Favorite".
 */
package com.solvinix.alcatelringtones.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvinix.alcatelringtones.tabs.FavoriteFragment;
import com.solvinix.alcatelringtones.tabs.RingtoneFragment;

public class RingtoneTabsAdapter extends FragmentPagerAdapter {
    private int tabCount;

    /**
     * tabCount comes from the caller and is returned as the page count. Only positions 0 and 1
     * have a fragment and a title.
     */
    public RingtoneTabsAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // each call builds a new fragment.
        switch (position) {
            case 0:
                return new RingtoneFragment();
            case 1:
                return new FavoriteFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Ringtone";
            case 1:
                return "Favorite";
            default:
                return null;
        }
    }
}
