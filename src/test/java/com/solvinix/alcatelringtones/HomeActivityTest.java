/*
 * Robolectric tests of the home screen, driven through HomeScreen's taps and reads. Each test gets
 * a fresh HomeActivity, a null shared player and tones that last 1.5 s. The tests cover the tabs,
 * row previews and their icons, favorites across tabs and restarts, and opening a row's page.
 */
package com.solvinix.alcatelringtones;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends HomeScreen {
    @Test
    public void showsBothTabsAndARowPerRingtone() {
        PagerAdapter tabs = ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter();
        assertEquals("Ringtone", tabs.getPageTitle(0));
        assertEquals("Favorite", tabs.getPageTitle(1));
        String[] names = {"Classic", "Chime", "Beep", "Bell"};
        // Rows follow catalogue order, so the names must match the ringtone_names array position
        // by position.
        assertEquals(names.length, shownList().getChildCount());
        for (int position = 0; position < names.length; position++) {
            assertEquals(names[position], ((TextView) row(position).findViewById(R.id.tv_ringtoneName)).getText());
        }
    }

    @Test
    public void playShowsPauseFollowsTheToneAndReleasesItAndShowsPlayAtTheEnd() {
        tap(row(0).findViewById(R.id.iv_play));
        MediaPlayer player = HomeActivity.mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(shows(row(0), R.id.iv_pause));
        assertFalse(shows(row(0), R.id.iv_play));
        ProgressBar progressBar = (ProgressBar) row(0).findViewById(R.id.progressBar);
        // After 600 ms of a 1500 ms tone, the progress must be at least 500, so progress counts
        // milliseconds played.
        idleFor(600);
        assertTrue(progressBar.getProgress() >= 500);
        // A further 1000 ms takes the clock to 1600 ms, past the tone's end: progress resets, the
        // player is released and the shared field is cleared.
        idleFor(1000);
        assertEquals(0, progressBar.getProgress());
        assertNull(HomeActivity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(shows(row(0), R.id.iv_play));
    }

    @Test
    public void playingASecondRowStopsTheFirst() {
        tap(row(0).findViewById(R.id.iv_play));
        MediaPlayer first = HomeActivity.mediaPlayer;
        tap(row(1).findViewById(R.id.iv_play));
        // Starting a second row releases the first player rather than reusing it, and the first
        // row's icon goes back to play.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(HomeActivity.mediaPlayer.isPlaying());
        assertTrue(shows(row(0), R.id.iv_play));
        assertTrue(shows(row(1), R.id.iv_pause));
    }

    @Test
    public void pauseStopsTheToneAndShowsPlay() {
        tap(row(2).findViewById(R.id.iv_play));
        tap(row(2).findViewById(R.id.iv_pause));
        // Pause leaves the shared player in place, only stopped, so the field is not null here.
        assertFalse(HomeActivity.mediaPlayer.isPlaying());
        assertTrue(shows(row(2), R.id.iv_play));
        assertFalse(shows(row(2), R.id.iv_pause));
    }

    @Test
    public void aFavoriteIsListedInTheFavoriteTabAndKeptAfterARestart() {
        // The tap flips the button and calls onEvent, which saves the favorite; showTab(1) then
        // rebuilds the favorite list from the store.
        tap(row(1).findViewById(R.id.sb_favorite));
        showTab(1);
        RecyclerView favorites = shownList();
        assertEquals(1, favorites.getChildCount());
        assertEquals("Chime", ((TextView) row(0).findViewById(R.id.tv_ringtoneName)).getText());
        assertTrue(row(0).findViewById(R.id.sb_favorite).isSelected());

        // A new activity reads the preferences again, so the heart on row 1 shows the saved
        // favorite.
        home = Robolectric.setupActivity(HomeActivity.class);
        assertTrue(row(1).findViewById(R.id.sb_favorite).isSelected());
        assertFalse(row(0).findViewById(R.id.sb_favorite).isSelected());
    }

    @Test
    public void uncheckingInTheFavoriteTabRemovesTheRowAndClearsItsHeart() {
        tap(row(2).findViewById(R.id.sb_favorite));
        showTab(1);
        tap(row(0).findViewById(R.id.sb_favorite));
        // The row is not checked until the looper has run 1000 ms, so the removal has time to
        // finish.
        idleFor(1000);
        assertEquals(0, shownList().getChildCount());
        showTab(0);
        // Tab 0 is rebuilt from the store, so its cleared heart shows that the uncheck was saved,
        // not only hidden.
        assertFalse(row(2).findViewById(R.id.sb_favorite).isSelected());
        showTab(1);
        assertEquals(0, shownList().getChildCount());
    }

    @Test
    public void tappingARowOpensItsPageAndStopsThePreview() {
        tap(row(1).findViewById(R.id.iv_play));
        tap(row(1));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SetRingtoneActivity.class.getName(), started.getComponent().getClassName());
        // Row 1 of tab 0 sends position 1 and a false favorites flag, so the page list is the full
        // catalogue.
        assertEquals(1, started.getIntExtra("position", -1));
        assertFalse(started.getBooleanExtra("isFromFavorite", true));
        // onRingtoneOpened stops and resets the player but keeps it in the field.
        assertFalse(HomeActivity.mediaPlayer.isPlaying());
    }
}
