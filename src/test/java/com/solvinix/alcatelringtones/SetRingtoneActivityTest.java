/*
 * Robolectric tests of the ringtone pages, each opened from the intent that a real row tap starts,
 * so the extras match those the list sends. They cover paging over the favorites list, play and
 * pause on a page, replaying after a tone ends, and setting the default ringtone with and without
 * the write-settings grant. Progress on a page is polled in real time, since it moves on a thread
 * of its own.
 */
package com.solvinix.alcatelringtones;

import android.app.AppOpsManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetRingtoneActivityTest extends HomeScreen {
    SetRingtoneActivity page;

    /** Taps the row at position in the shown tab and opens the page that the tap starts. */
    ViewPager openRow(int position) {
        tap(row(position));
        // Robolectric records the started intent but does not launch it, so the page is built here
        // from that intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        page = Robolectric.buildActivity(SetRingtoneActivity.class, started).setup().get();
        return (ViewPager) page.findViewById(R.id.viewPager);
    }

    View shownPage(ViewPager pager) {
        // Finds the page whose tag equals the current position, boxed as an Integer.
        return pager.findViewWithTag(pager.getCurrentItem());
    }

    @Test
    public void opensFromTheFavoriteTabAtTheTappedFavorite() {
        // Chime and Bell become favorites, so the favorite tab lists [Chime, Bell] and its row 1
        // is Bell.
        tap(row(1).findViewById(R.id.sb_favorite));
        tap(row(3).findViewById(R.id.sb_favorite));
        showTab(1);
        ViewPager pager = openRow(1);
        // The page list holds only the two favorites, because the intent carries the favorites
        // flag.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Bell", ((TextView) shownPage(pager).findViewById(R.id.tvTitle)).getText());
        pager.setCurrentItem(0, false);
        assertEquals("Chime", ((TextView) shownPage(pager).findViewById(R.id.tvTitle)).getText());
    }

    @Test
    public void playThenPauseOnAPage() throws InterruptedException {
        View shown = shownPage(openRow(2));
        tap(shown.findViewById(R.id.iv_play));
        assertTrue(HomeActivity.mediaPlayer.isPlaying());
        assertTrue(shows(shown, R.id.iv_pause));
        // The looper advances 700 ms, which moves the player's clock; the progress bar itself is
        // checked with waitUntil.
        idleFor(700);
        ProgressBar progressBar = shown.findViewById(R.id.progressBar);
        waitUntil(() -> progressBar.getProgress() >= 500);
        tap(shown.findViewById(R.id.iv_pause));
        assertFalse(HomeActivity.mediaPlayer.isPlaying());
        assertTrue(shows(shown, R.id.iv_play));
        // Pause resets the bar to zero, but only once the page's thread runs again, hence the
        // wait.
        waitUntil(() -> progressBar.getProgress() == 0);
    }

    @Test
    public void afterTheToneEndsAPauseTapShowsPlayAndPlayingAgainReleasesTheEndedPlayer() {
        View shown = shownPage(openRow(0));
        tap(shown.findViewById(R.id.iv_play));
        MediaPlayer ended = HomeActivity.mediaPlayer;
        // 2000 ms runs past the 1500 ms end, so the tone has finished before the pause tap.
        idleFor(2000);
        tap(shown.findViewById(R.id.iv_pause));
        assertTrue(shows(shown, R.id.iv_play));
        tap(shown.findViewById(R.id.iv_play));
        // Playing again releases the ended player instead of restarting it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());
        // Stops the new tone so that no playback outlasts the test.
        tap(shown.findViewById(R.id.iv_pause));
    }

    /** A page's progress is followed by a thread of its own, every 200 ms. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 30 sleeps of 100 ms, about 3 s in all; the final assert fails if the condition
        // still does not hold.
        for (int wait = 0; wait < 30 && !done.getAsBoolean(); wait++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void setAsRingtoneMakesTheShownPageTheDefaultRingtone() {
        ViewPager pager = openRow(0);
        // Page 3 of the full catalogue is Bell, so its raw resource must become the default.
        pager.setCurrentItem(3, false);
        tap(page.findViewById(R.id.setAsRingtone));
        assertEquals(Uri.parse("android.resource://" + page.getPackageName() + "/" + R.raw.bell),
                RingtoneManager.getActualDefaultRingtoneUri(page, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void withoutWriteSettingsItOpensTheSettingsScreenAndKeepsTheRingtone() {
        openRow(1);
        // Denying the write-settings app op makes canWrite return false for this package.
        shadowOf(page.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), page.getPackageName(), AppOpsManager.MODE_ERRORED);
        Uri before = RingtoneManager.getActualDefaultRingtoneUri(page, RingtoneManager.TYPE_RINGTONE);
        tap(page.findViewById(R.id.setAsRingtone));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        // The default read before the tap must be unchanged, since the method returns before
        // writing.
        assertEquals(before, RingtoneManager.getActualDefaultRingtoneUri(page, RingtoneManager.TYPE_RINGTONE));
    }
}
