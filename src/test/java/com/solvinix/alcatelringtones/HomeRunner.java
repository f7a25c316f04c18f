package com.solvinix.alcatelringtones;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: launches HomeActivity under Robolectric, its host, and prints what each
 * tab of the home screen shows. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRunner extends HomeScreen {
    @Test
    public void start() {
        PagerAdapter tabs = ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter();
        for (int tab = 0; tab < tabs.getCount(); tab++) {
            showTab(tab);
            System.out.println("Tab: " + tabs.getPageTitle(tab));
            for (int position = 0; position < shownList().getChildCount(); position++) {
                View item = row(position);
                TextView name = item.findViewById(R.id.tv_ringtoneName);
                boolean favorite = item.findViewById(R.id.sb_favorite).isSelected();
                System.out.println("  " + name.getText() + (favorite ? "  [favourite]" : ""));
            }
        }
    }
}
