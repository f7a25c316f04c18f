/*
 * Fills a RecyclerView with ringtone rows, each with play and pause icons, a coloured progress
 * bar, a name and a favorite toggle. Playback goes through the shared static
 * HomeActivity.mediaPlayer. playingPosition records which row plays, and a single ProgressUpdater
 * runnable polls the player every 100 ms to drive that row's bar. A play click releases the old
 * player, flags only the chosen ringtone as playing and rebinds every row; completion, pause and
 * favorite removal reset or shift playingPosition. Favorite toggles go to RingtoneStore, and in
 * favorites-only mode unchecking removes the row, while a click on the row body opens
 * SetRingtoneActivity.
 */
package com.solvinix.alcatelringtones.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvinix.alcatelringtones.HomeActivity;
import com.solvinix.alcatelringtones.R;
import com.solvinix.alcatelringtones.SetRingtoneActivity;
import com.solvinix.alcatelringtones.Ringtone;
import com.solvinix.alcatelringtones.RingtoneStore;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import java.util.ArrayList;

public class RingtoneAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list is used as given: removeRingtone changes it in place, and the click handlers index
     * it directly with getAdapterPosition.
     */
    private ArrayList<Ringtone> ringtones;
    /**
     * When true, unchecking a favorite removes its row, and playOpenActivity tells
     * SetRingtoneActivity that the list is favorites only.
     */
    private boolean favoritesOnly;
    private RingtoneStore store;
    /**
     * The same instance is posted to whichever bar belongs to the playing row. Because it is
     * always the same object, removeCallbacks can cancel it from any holder.
     */
    private ProgressUpdater progressUpdater;
    /**
     * Adapter index of the row whose ringtone is playing. removeRingtone keeps it in step when
     * rows above it are removed.
     */
    private int playingPosition;

    public RingtoneAdapter(Context context, ArrayList<Ringtone> ringtones, boolean favoritesOnly) {
        this.context = context;
        this.ringtones = ringtones;
        this.favoritesOnly = favoritesOnly;
        store = new RingtoneStore(context);
        // -1 means no row is playing, so no holder's getAdapterPosition() can match it in ProgressUpdater.
        playingPosition = -1;
        progressUpdater = new ProgressUpdater();

        // stop the ringtone that is currently playing
        if (HomeActivity.mediaPlayer != null && HomeActivity.mediaPlayer.isPlaying()) {
            HomeActivity.mediaPlayer.stop();
            HomeActivity.mediaPlayer.reset();
        }
    }

    /**
     * One runnable shared by all rows. holder is the row it currently drives. It reposts itself
     * only while holder.getAdapterPosition() still equals playingPosition, so a recycled view showing another row
     * stops the updates.
     */
    private class ProgressUpdater implements Runnable {

        RingtoneViewHolder holder;

        @Override
        public void run() {
            // Max and progress are both read from the player in milliseconds on each pass. For
            // example, a 30000 ms tone at 4500 ms fills 15 percent of the bar. A player nulled by
            // the completion listener also ends the loop.
            if (HomeActivity.mediaPlayer != null && holder.getAdapterPosition() == playingPosition) {
                holder.progressBar.setMax(HomeActivity.mediaPlayer.getDuration());
                holder.progressBar.setProgress(HomeActivity.mediaPlayer.getCurrentPosition());
                // Repeat every 100 milliseconds
                holder.progressBar.postDelayed(this, 100);
            } else {
                // Clears any pending repost of this runnable on this bar, so polling ends here.
                holder.progressBar.removeCallbacks(progressUpdater);
            }
        }
    }

    /**
     * Removes a ringtone from list and notify data changes
     */
    private void removeRingtone(Ringtone ringtone) {
        // The ringtone must be in the list; otherwise indexOf gives -1 and remove(-1) throws.
        // Example: with row 5 playing, removing index 2 makes playingPosition 4.
        int index = ringtones.indexOf(ringtone);
        ringtones.remove(index);
        // A row above the playing one moves it up, and the progress follows it there.
        if (index < playingPosition) {
            playingPosition--;
        }
        // notifyItemRemoved tells RecyclerView that only this row went away, so the later rows
        // shift up one position.
        notifyItemRemoved(index);
    }

    /**
     * Plays the ringtone sound
     */
    private void playRingtone(Ringtone ringtone) {


        // Assigns the static field, so the constructor, playAudio, pauseAudio and ProgressUpdater
        // all see the player made here. MediaPlayer.create returns a player already prepared for
        // the resource.
        HomeActivity.mediaPlayer = MediaPlayer.create(context, ringtone.getResId());
        // The listener reads progressUpdater.holder, which playAudio sets before it calls this
        // method.
        HomeActivity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                progressUpdater.holder.progressBar.removeCallbacks(progressUpdater);
                progressUpdater.holder.progressBar.setProgress(0);
                HomeActivity.mediaPlayer.release();
                // Nulling the field makes ProgressUpdater stop on its next run. It also means the
                // next play click finds no player to stop or release.
                HomeActivity.mediaPlayer = null;
                playingPosition = -1;
                // The row shows play again.
                ringtone.setPlaying(false);
                // A full refresh rebinds every row, so the finished row shows play and an empty
                // bar.
                notifyDataSetChanged();

            }
        });

        HomeActivity.mediaPlayer.start();
    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRingtone((RingtoneViewHolder) holder, position);
    }

    /**
     * Binds the ringtone at the given position to the holder
     */
    public void bindRingtone(RingtoneViewHolder holder, int position) {
        // Final, so the favorite listener set below acts on the Ringtone at this position.
        final Ringtone ringtone = ringtones.get(position);

        // Holders are reused. Each bind either hands the shared updater to this holder, when it
        // shows the playing row, or clears any updater and progress left from an earlier row.
        if (position == playingPosition) {
            progressUpdater.holder = holder;
            holder.progressBar.post(progressUpdater);
        } else {
            // Matching the state of other RecyclerView Items which are not currently playing
            holder.progressBar.removeCallbacks(progressUpdater);
            holder.progressBar.setProgress(0);
        }

        // Eight drawables cycle by position: 0, 8, … 64 get bg_progress_1, then 1, 9, … 65 get
        // bg_progress_2, and so on. Position 19 falls in the 3, 11, 19 branch and gets
        // bg_progress_4. Positions 67 and above match no branch, so a reused holder keeps the
        // drawable it last had.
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
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_1));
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
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_2));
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
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_3));
        } else if (position == 3
                || position == 11
                || position == 19
                || position == 27
                || position == 35
                || position == 43
                || position == 51
                || position == 59
                ) {
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_4));
        } else if (position == 4
                || position == 12
                || position == 20
                || position == 28
                || position == 36
                || position == 44
                || position == 52
                || position == 60
                ) {
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_5));
        } else if (position == 5
                || position == 13
                || position == 21
                || position == 29
                || position == 37
                || position == 45
                || position == 53
                || position == 61
                ) {
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_6));
        } else if (position == 6
                || position == 14
                || position == 22
                || position == 30
                || position == 38
                || position == 46
                || position == 54
                || position == 62
                ) {
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_7));
        } else if (position == 7
                || position == 15
                || position == 23
                || position == 31
                || position == 39
                || position == 47
                || position == 55
                || position == 63
                ) {
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progress_8));
        }


        holder.tvRingtoneName.setText(ringtone.getName());

        // The checked state and both icon visibilities are set explicitly because a reused holder
        // may still show another row's state.
        if (ringtone.isFavorite()) {
            holder.sbFavorite.setChecked(true);
        } else {
            holder.sbFavorite.setChecked(false);
        }
        if (!ringtone.isPlaying()) {
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.ivPause.setVisibility(View.GONE);
        } else {
            holder.ivPlay.setVisibility(View.GONE);
            holder.ivPause.setVisibility(View.VISIBLE);
        }

        // Each bind replaces the previous listener, so the button always acts on the ringtone the
        // row now shows.
        holder.sbFavorite.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                if (buttonState) {
                    // Button is active
                    ringtone.setFavorite(true);
                    // The Ringtone object and the store are updated together, keyed by getId().
                    store.saveFavorite(ringtone.getId(), true);
                } else {
                    // Button is inactive
                    ringtone.setFavorite(false);
                    store.saveFavorite(ringtone.getId(), false);
                    if (favoritesOnly) {
                        // Only unchecking in favorites-only mode removes a row; checking never
                        // adds one.
                        removeRingtone(ringtone);
                    }
                }
            }

            @Override
            public void onEventAnimationEnd(ImageView button, boolean buttonState) {

            }

            @Override
            public void onEventAnimationStart(ImageView button, boolean buttonState) {

            }
        });

    }

    public RingtoneViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ringtone, parent, false);
        return new RingtoneViewHolder(view);
    }

    /**
     * An inner class, so its click handlers read the adapter's list, playingPosition and
     * progressUpdater directly.
     */
    class RingtoneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.iv_pause)
        ImageView ivPause;

        @BindView(R.id.tv_ringtoneName)
        TextView tvRingtoneName;
        @BindView(R.id.sb_favorite)
        SparkButton sbFavorite;


        RingtoneViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and attaches the @OnClick handlers below through this
            // holder's binding class.
            ButterKnife.bind(this, itemView);
            // The tag holds the row view itself.
            itemView.setTag(itemView);
        }

        /**
         * A click on the progress bar or the row body opens SetRingtoneActivity. It passes getAdapterPosition() as
         * "position" and tells it whether this list is favorites only.
         */
        @OnClick({R.id.progressBar, R.id.relativeLayout})
        void playOpenActivity() {
            Intent intent = new Intent(context, SetRingtoneActivity.class);
            intent.putExtra("position", getAdapterPosition());
            intent.putExtra("isFromFavorite", favoritesOnly);
            context.startActivity(intent);

            // context is the constructor's context, so this callback runs only when the adapter was
            // built with a HomeActivity.
            if (context instanceof HomeActivity)
                ((HomeActivity) context).onRingtoneOpened();

        }

        @OnClick(R.id.iv_play)
        void playAudio() {
            // getAdapterPosition gives the row's current index in the list, which can differ from
            // the position it was bound at after a removal.
            Ringtone ringtone = ringtones.get(getAdapterPosition());

            // stop the ringtone that is currently playing
            if (HomeActivity.mediaPlayer != null && HomeActivity.mediaPlayer.isPlaying()) {
                HomeActivity.mediaPlayer.stop();
                HomeActivity.mediaPlayer.reset();
            }

            // change all playing ringtones state to false
            for (int index = 0; index < ringtones.size(); index++) {
                // The identity check leaves the chosen ringtone alone; its flag is set to true
                // just below.
                if (ringtones.get(index) != ringtone) {
                    ringtones.get(index).setPlaying(false);
                }
            }


            ivPlay.setVisibility(View.GONE);
            ivPause.setVisibility(View.VISIBLE);
            ringtone.setPlaying(true);
            ringtones.get(getAdapterPosition()).setPlaying(true);

            // Set before the updater is posted, so its first run finds that this holder's position
            // matches.
            playingPosition = getAdapterPosition();

            // release existing media player
            if (HomeActivity.mediaPlayer != null) {
                // The previous row's bar is cleared before the updater moves to this holder.
                // Otherwise that bar would keep showing its last progress.
                if (progressUpdater.holder != null) {
                    progressUpdater.holder.progressBar.removeCallbacks(progressUpdater);
                    progressUpdater.holder.progressBar.setProgress(0);
                }
                // The old player was already stopped and reset above if it was playing. It is
                // released here before playRingtone overwrites the static field.
                HomeActivity.mediaPlayer.release();
            }

            // This must come before playRingtone, because the completion listener that
            // playRingtone installs reads progressUpdater.holder.
            progressUpdater.holder = this;

            playRingtone(ringtone);
            // Set at once so the bar has the right range before the first updater run.
            progressBar.setMax(HomeActivity.mediaPlayer.getDuration());
            progressBar.post(progressUpdater);

            // Rebinding every row shows play on all the others. bindRingtone then reposts the
            // updater on whichever holder shows playingPosition.
            notifyDataSetChanged();
        }

        @OnClick(R.id.iv_pause)
        void pauseAudio() {
            Ringtone ringtone = ringtones.get(getAdapterPosition());
            // A click on a row not flagged as playing changes nothing but the refresh below.
            if (ringtone.isPlaying()) {
                // The selected ringtone is playing, then pause it

                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.GONE);
                ringtone.setPlaying(false);
                ringtones.get(getAdapterPosition()).setPlaying(false);
                // No row plays now, so ProgressUpdater stops.
                playingPosition = -1;
                if (HomeActivity.mediaPlayer != null && HomeActivity.mediaPlayer.isPlaying()) {
                    // stop is used rather than pause, and the stopped player stays in the static
                    // field until playAudio releases it. Playing again creates a new player that
                    // starts from the beginning.
                    HomeActivity.mediaPlayer.stop();
                }
            }
            notifyDataSetChanged();
        }
    }


}
