/*
 * Rebuilds the tapped row's list from RingtoneStore with the same favorites flag, so page
 * positions line up with row positions, and pages it with RingtonePagerAdapter. setAsRingtone then
 * acts on whichever page is current, so paging before tapping the button changes which tone is
 * set.
 */
package com.solvinix.alcatelringtones;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.solvinix.alcatelringtones.adapter.RingtonePagerAdapter;

import java.util.ArrayList;

/**
 * A page per ringtone of the list that the tapped row was in, opened at that row's position.
 * The button sets the shown page's ringtone as the phone's default ringtone.
 */
public class SetRingtoneActivity extends Activity {
    private ArrayList<Ringtone> ringtones;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ringtone);
        Intent intent = getIntent();
        // The list is read again from the store rather than carried in the intent. For example,
        // with Chime and Bell as favorites, position 1 from the favorite tab gives the Bell page.
        ringtones = new RingtoneStore(this).getRingtones(intent.getBooleanExtra("isFromFavorite", false));
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new RingtonePagerAdapter(this, ringtones));
        viewPager.setCurrentItem(intent.getIntExtra("position", 0));
    }

    public void setAsRingtone(View view) {
        // Without the write-settings grant, the system screen for this package opens and the
        // method returns with the ringtone unchanged; the user has to tap again once it is
        // granted.
        if (!Settings.System.canWrite(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName())));
            return;
        }
        Ringtone ringtone = ringtones.get(viewPager.getCurrentItem());
        // The URI names the raw resource by its id under this package, so it stays valid only
        // while that resource id is unchanged.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + ringtone.getResId());
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
        Toast.makeText(this, getString(R.string.ringtone_set, ringtone.getName()), Toast.LENGTH_SHORT).show();
    }
}
