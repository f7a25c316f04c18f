package com.varunest.sparkbutton;

import android.widget.ImageView;

/**
 * Stand-in for the favourite-button library's listener, which no registry here serves: the
 * methods that RingtoneAdapter implements. onEvent is called with the new state after a tap.
 */
public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);

    void onEventAnimationEnd(ImageView button, boolean buttonState);

    void onEventAnimationStart(ImageView button, boolean buttonState);
}
