package com.solvinix.alcatelringtones;

/**
 * One tone of the catalogue: id is its place in RingtoneStore's catalogue, resId its raw resource.
 * The favorite and playing flags are the list's state.
 */
public class Ringtone {
    private int id;
    private String name;
    private int resId;
    private boolean favorite;
    private boolean playing;

    public Ringtone(int id, String name, int resId) {
        this.id = id;
        this.name = name;
        this.resId = resId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
