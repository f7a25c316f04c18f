package com.solvinix.alcatelringtones;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.solvinix.alcatelringtones.adapter.RingtoneTabsAdapter;

/**
 * The two tabs, all ringtones and favorites. mediaPlayer is the one player that the lists and the
 * ringtone pages share.
 */
public class HomeActivity extends FragmentActivity {
    public static MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new RingtoneTabsAdapter(getSupportFragmentManager(), 2));
    }

    /**
     * Called when a row opens SetRingtoneActivity: the list's preview stops, so the page opens
     * silent.
     */
    public void onRingtoneOpened() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }
}
