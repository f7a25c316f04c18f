package com.solvinix.alcatelringtones;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts HomeActivity as the app does, with Robolectric's MediaPlayer told that every tone lasts
 * 1.5 s, and taps and reads its screens as a user would.
 */
abstract class HomeScreen {
    HomeActivity home;

    @Before
    public void startHome() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        HomeActivity.mediaPlayer = null;
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    void showTab(int tab) {
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        shadowOf(getMainLooper()).idle();
    }

    View row(int position) {
        return shownList().getChildAt(position);
    }

    static boolean shows(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The RecyclerView of the tab that the home screen shows. */
    RecyclerView shownList() {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                return (RecyclerView) fragment.getView();
            }
        }
        return null;
    }
}
