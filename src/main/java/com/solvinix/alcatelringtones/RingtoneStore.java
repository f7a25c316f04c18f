package com.solvinix.alcatelringtones;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The catalogue of the tones in res/raw, named by the ringtone_names array, and the favorites,
 * kept in SharedPreferences by ringtone id.
 */
public class RingtoneStore {
    private static final int[] TONES = {R.raw.classic, R.raw.chime, R.raw.beep, R.raw.bell};

    private Context context;
    private SharedPreferences preferences;

    public RingtoneStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public void saveFavorite(int id, boolean favorite) {
        preferences.edit().putBoolean("favorite_" + id, favorite).apply();
    }

    /**
     * The ringtones in catalogue order, with their favorite flags set; only the favorites when
     * favoritesOnly is set.
     */
    public ArrayList<Ringtone> getRingtones(boolean favoritesOnly) {
        String[] names = context.getResources().getStringArray(R.array.ringtone_names);
        ArrayList<Ringtone> ringtones = new ArrayList<>();
        for (int id = 0; id < TONES.length; id++) {
            Ringtone ringtone = new Ringtone(id, names[id], TONES[id]);
            ringtone.setFavorite(preferences.getBoolean("favorite_" + id, false));
            if (!favoritesOnly || ringtone.isFavorite()) {
                ringtones.add(ringtone);
            }
        }
        return ringtones;
    }
}
