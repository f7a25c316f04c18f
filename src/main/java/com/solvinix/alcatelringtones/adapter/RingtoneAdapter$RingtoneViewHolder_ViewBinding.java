/*
 * Connects a RingtoneViewHolder to the views of its row layout. The constructor looks up the
 * progress bar, play and pause icons, name text and favorite button by id, then stores them in the
 * holder's fields. It routes clicks on the progress bar and the row layout to playOpenActivity,
 * clicks on the play icon to playAudio, and clicks on the pause icon to pauseAudio. unbind undoes
 * all of this exactly once, clearing the fields and the listeners.
 */
package com.solvinix.alcatelringtones.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvinix.alcatelringtones.R;
import com.varunest.sparkbutton.SparkButton;

public class RingtoneAdapter$RingtoneViewHolder_ViewBinding implements Unbinder {

    private RingtoneAdapter.RingtoneViewHolder target;
    /**
     * Views that carry click listeners are kept here so unbind can remove those listeners later.
     * The name text and favorite button get no listener, so they are not kept.
     */
    private View progressBarView;
    private View playView;
    private View pauseView;
    private View relativeLayoutView;

    public RingtoneAdapter$RingtoneViewHolder_ViewBinding(final RingtoneAdapter.RingtoneViewHolder target, View view) {
        this.target = target;
        // The description string names the field and method that need this id. It is used in the
        // error raised when the view is absent from the layout.
        progressBarView = Utils.findRequiredView(view, R.id.progressBar, "field 'progressBar' and method 'playOpenActivity'");
        target.progressBar = Utils.castView(progressBarView, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
        // rapid double tap runs playOpenActivity once.
        progressBarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.playOpenActivity();
            }
        });
        playView = Utils.findRequiredView(view, R.id.iv_play, "field 'ivPlay' and method 'playAudio'");
        target.ivPlay = Utils.castView(playView, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.playAudio();
            }
        });
        pauseView = Utils.findRequiredView(view, R.id.iv_pause, "field 'ivPause' and method 'pauseAudio'");
        target.ivPause = Utils.castView(pauseView, R.id.iv_pause, "field 'ivPause'", ImageView.class);
        pauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.pauseAudio();
            }
        });
        target.tvRingtoneName = Utils.findRequiredViewAsType(view, R.id.tv_ringtoneName, "field 'tvRingtoneName'", TextView.class);
        target.sbFavorite = Utils.findRequiredViewAsType(view, R.id.sb_favorite, "field 'sbFavorite'", SparkButton.class);
        // The row layout gets only a listener and no holder field, and it shares playOpenActivity
        // with the progress bar.
        relativeLayoutView = Utils.findRequiredView(view, R.id.relativeLayout, "method 'playOpenActivity'");
        relativeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.playOpenActivity();
            }
        });
    }


    public void unbind() {
        RingtoneAdapter.RingtoneViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressBar = null;
        target.ivPlay = null;
        target.ivPause = null;
        target.tvRingtoneName = null;
        target.sbFavorite = null;
        // Removing the listeners and references means the row views no longer call into the holder
        // after unbinding.
        progressBarView.setOnClickListener(null);
        progressBarView = null;
        playView.setOnClickListener(null);
        playView = null;
        pauseView.setOnClickListener(null);
        pauseView = null;
        relativeLayoutView.setOnClickListener(null);
        relativeLayoutView = null;
    }
}
