/*
 * Builds one ViewPager page per ringtone, each with a title, play and pause buttons, and a
 * progress bar whose drawable depends on the page position. Play stops the shared static
 * HomeActivity.mediaPlayer and clears every other ringtone's playing flag. It then swaps in a new
 * player for this ringtone and starts a background thread that copies the player's position into
 * this page's bar. Pause clears the flag and stops and resets the player, while the shared
 * completionListener clears all flags when a tone ends. No pager state is saved or restored.
 */
package com.solvinix.alcatelringtones.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvinix.alcatelringtones.HomeActivity;
import com.solvinix.alcatelringtones.R;
import com.solvinix.alcatelringtones.Ringtone;

import java.util.ArrayList;
import java.util.List;

public class RingtonePagerAdapter extends PagerAdapter {
    private List<Ringtone> ringtones;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The list is stored as given, so the playing flags set here change the caller's Ringtone
     * objects.
     */
    public RingtonePagerAdapter(Context context, ArrayList<Ringtone> ringtones) {
        this.ringtones = ringtones;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container by hand at the end of
        // this method.
        final View view = inflater.inflate(R.layout.item_viewpager, container, false);
        assert view != null;

        final ImageView playButton = view.findViewById(R.id.iv_play);
        final ImageView pauseButton = view.findViewById(R.id.iv_pause);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        TextView tvTitle = view.findViewById(R.id.tvTitle);

        // Final, so the click listeners below capture this page's own ringtone and views.
        final Ringtone ringtone = ringtones.get(position);


        tvTitle.setText(ringtones.get(position).getName());

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stop the ringtone that is currently playing
                if (HomeActivity.mediaPlayer != null && HomeActivity.mediaPlayer.isPlaying()) {
                    HomeActivity.mediaPlayer.stop();
                    HomeActivity.mediaPlayer.reset();
                }

                // change all playing ringtones state to false
                for (int index = 0; index < ringtones.size(); index++) {
                    if (ringtones.get(index) != ringtone) {
                        ringtones.get(index).setPlaying(false);
                    }
                }
                // startPlayback runs before the flags change. It creates the new player and ties
                // this page's bar to a fresh progress thread.
                startPlayback(context, ringtone.getResId(), progressBar);
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                ringtone.setPlaying(true);
                // position is the index this page was built for; while it still matches the list,
                // this sets the same object as the previous line.
                ringtones.get(position).setPlaying(true);

                notifyDataSetChanged();

            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag may already be cleared by the end of the tone or by another page, so the
                // buttons are switched back either way.
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                if (ringtone.isPlaying()) {
                    // The selected ringtone is playing, then pause it

                    ringtone.setPlaying(false);
                    ringtones.get(position).setPlaying(false);
                    if (HomeActivity.mediaPlayer.isPlaying()) {
                        HomeActivity.mediaPlayer.stop();
                        HomeActivity.mediaPlayer.reset();
                    }
                }

                notifyDataSetChanged();
            }

        });

        // Eight drawables cycle by position: 0, 8, … 64 get bg_progress_1, then 1, 9, … 65 get
        // bg_progress_2, and so on. Position 19 falls in the 3, 11, 19 branch and gets
        // bg_progress_4. Positions 67 and above match no branch and keep the drawable from the
        // freshly inflated layout.
        if (position == 0
                || position == 8
                || position == 16
                || position == 24
                || position == 32
                || position == 40
                || position == 48
                || position == 56
                || position == 64
                ) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_1));
        } else if (position == 1
                || position == 9
                || position == 17
                || position == 25
                || position == 33
                || position == 41
                || position == 49
                || position == 57
                || position == 65
                ) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_2));
        } else if (position == 2
                || position == 10
                || position == 18
                || position == 26
                || position == 34
                || position == 42
                || position == 50
                || position == 58
                || position == 66
                ) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_3));
        } else if (position == 3
                || position == 11
                || position == 19
                || position == 27
                || position == 35
                || position == 43
                || position == 51
                || position == 59
                ) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_4));
        } else if (position == 4
                || position == 12
                || position == 20
                || position == 28
                || position == 36
                || position == 44
                || position == 52
                || position == 60
                ) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_5));
        } else if (position == 5
                || position == 13
                || position == 21
                || position == 29
                || position == 37
                || position == 45
                || position == 53
                || position == 61
                ) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_6));
        } else if (position == 6
                || position == 14
                || position == 22
                || position == 30
                || position == 38
                || position == 46
                || position == 54
                || position == 62
                ) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_7));
        } else if (position == 7
                || position == 15
                || position == 23
                || position == 31
                || position == 39
                || position == 47
                || position == 55
                || position == 63
                ) {
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_8));
        }


        // The tag records on the view the position the page was built for.
        view.setTag(position);
        // Index 0 inserts the page view before the container's other children.
        container.addView(view, 0);
        return view;
    }

    /**
     * Takes the resource id of the tone and the bar of the page that started it.
     */
    private void startPlayback(Context context, int source, ProgressBar progressBar) {

        // A stopped player no longer reports isPlaying, which also ends the progress loop of that
        // player's thread.
        if (HomeActivity.mediaPlayer != null && HomeActivity.mediaPlayer.isPlaying()) {
            HomeActivity.mediaPlayer.stop();
            HomeActivity.mediaPlayer.reset();
        }

        // The old player is released once the field holds the new one, so its progress thread sees
        // the change and ends.
        MediaPlayer previous = HomeActivity.mediaPlayer;
        HomeActivity.mediaPlayer = MediaPlayer.create(context, source);
        if (previous != null) {
            previous.release();
        }
        HomeActivity.mediaPlayer.setOnCompletionListener(completionListener);
        HomeActivity.mediaPlayer.start();
        trackProgress(progressBar);
    }

    /**
     * Polls on a new thread every 200 ms. For example, a 3000 ms tone gets about 15 updates. The
     * thread follows only the player that was started with it, and its loops end when a newer
     * player replaces it, it stops playing, or it reaches duration. Exceptions are printed and
     * polling continues.
     */
    private void trackProgress(final ProgressBar progressBar) {
        // Captured right after startPlayback stores the new player, so the thread can compare the
        // static field against its own player on every pass.
        final MediaPlayer player = HomeActivity.mediaPlayer;
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // The outer loop restarts the inner one whenever the inner loop ends with this
                // player still current and playing, such as when currentDuration reaches duration.
                // currentDuration then starts again from zero.
                while (HomeActivity.mediaPlayer == player && player.isPlaying()) {
                    try {
                        int duration = player.getDuration();
                        progressBar.setMax(duration);
                        progressBar.setIndeterminate(false);
                        int currentDuration = 0;
                        // Example: with duration 3000, after about 15 sleeps getCurrentPosition
                        // reaches 3000 or playback ends, and this loop exits.
                        while (HomeActivity.mediaPlayer == player && player.isPlaying() && currentDuration < duration) {
                            try {
                                Thread.sleep(200);
                                currentDuration = player.getCurrentPosition();
                                progressBar.setProgress(currentDuration);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Clears the bar once this player has been replaced or has stopped playing.
                if (HomeActivity.mediaPlayer != player || !player.isPlaying()) {
                    try {
                        progressBar.setProgress(0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        // The thread is not kept, so nothing else can stop it; it ends only through the loop
        // conditions above.
        Thread thread = new Thread(progressRunnable);
        thread.start();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so equality decides the match.
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return ringtones.size();
    }

    /**
     * Every player that startPlayback creates shares this one listener, so any tone ending clears
     * all playing flags, not only its own. As a field initializer, it is set before the
     * constructor body runs, so it is never null when startPlayback uses it.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            for (int index = 0; index < ringtones.size(); index++) {
                ringtones.get(index).setPlaying(false);
            }

            notifyDataSetChanged();
        }
    };
}
