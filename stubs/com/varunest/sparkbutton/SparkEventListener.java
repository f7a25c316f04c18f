package com.varunest.sparkbutton;

import android.widget.ImageView;

/**
 * Stand-in for the favourite-button library's listener, which no registry here serves: the
 * methods that RingtoneAdapter implements. a is called with the new state after a tap.
 */
public interface SparkEventListener {
    void a(ImageView button, boolean buttonState);

    void b(ImageView button, boolean buttonState);

    void c(ImageView button, boolean buttonState);
}
