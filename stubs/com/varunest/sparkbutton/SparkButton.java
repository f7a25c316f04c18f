package com.varunest.sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the favourite-button library, which no registry here serves: a plain ImageView
 * that shows its checked state as selected (for a state-list src), flips it on a tap and calls
 * the listener's onEvent with the new state. No animation.
 */
public class SparkButton extends ImageView {
    private boolean checked;
    private SparkEventListener listener;

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setChecked(!checked);
                if (listener != null) {
                    listener.onEvent(SparkButton.this, checked);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }
}
