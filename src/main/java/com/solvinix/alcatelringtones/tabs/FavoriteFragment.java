package com.solvinix.alcatelringtones.tabs;

/**
 * The tab of the favorite ringtones; unchecking a favorite there removes its row.
 */
public class FavoriteFragment extends RingtoneFragment {
    @Override
    protected boolean favoritesOnly() {
        return true;
    }
}
