/*
 * showRingtones reads the store and sets a new RingtoneAdapter, passing the favoritesOnly flag so
 * the adapter knows which tab it serves. It runs from onCreateView and again from
 * setUserVisibleHint, so a heart checked in one tab is shown in the other after a switch.
 */
package com.solvinix.alcatelringtones.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvinix.alcatelringtones.R;
import com.solvinix.alcatelringtones.RingtoneStore;
import com.solvinix.alcatelringtones.adapter.RingtoneAdapter;

/**
 * The tab of all ringtones. Its list and adapter are built anew each time the tab is shown, so
 * it shows the store's current favorites.
 */
public class RingtoneFragment extends Fragment {
    private RecyclerView recyclerView;

    /**
     * FavoriteFragment overrides this with true; it is the only difference between the two tabs.
     */
    protected boolean favoritesOnly() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so setUserVisibleHint can refill the same list later.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_ringtones, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        showRingtones();
        return recyclerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while recyclerView is still null; then
        // onCreateView fills the list instead.
        if (isVisibleToUser && recyclerView != null) {
            showRingtones();
        }
    }

    private void showRingtones() {
        boolean favoritesOnly = favoritesOnly();
        recyclerView.setAdapter(new RingtoneAdapter(getActivity(),
                new RingtoneStore(getActivity()).getRingtones(favoritesOnly), favoritesOnly));
    }
}
