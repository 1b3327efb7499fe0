package com.dorritec.ethiogebeta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Reaches the app's screens the way a user does: from the launcher, its tabs and its menu. */
final class Screens {

    private Screens() {
    }

    static ViewGroup tabStrip(Activity main) {
        // The TabLayout's only child is the strip, holding one TextView tab per page in adapter
        // order.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0);
    }

    static List<String> tabTitles(Activity main) {
        List<String> titles = new ArrayList<>();
        ViewGroup strip = tabStrip(main);
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static void tapTab(Activity main, int position) {
        tabStrip(main).getChildAt(position).performClick();
        // Idling lets the newly shown page lay out before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that the launcher's menu item starts. */
    static Intent openFromMenu(int menuItem) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(menuItem);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the activity that the launcher's menu item opens. */
    static <T extends Activity> T open(Class<T> screen, int menuItem) {
        // Built from the menu's own intent, as the launcher would start it.
        return Robolectric.buildActivity(screen, openFromMenu(menuItem)).setup().get();
    }

    /** The tel: URI of the next call that the app starts, or null when it starts none. */
    static String nextDialled(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Other started screens are read and dropped; each call is returned once, so a later call
        // needs another tap.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CALL.equals(next.getAction())) {
                return next.getData().toString();
            }
        }
        return null;
    }
}
