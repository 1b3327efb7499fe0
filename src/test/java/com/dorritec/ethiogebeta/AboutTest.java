/*
 * Opens the about screen through the launcher's menu and checks its first two texts: the app's
 * name, then a description that mentions packages.
 */
package com.dorritec.ethiogebeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheAppAndWhatItDoes() {
        AboutMyGebeta about = Screens.open(AboutMyGebeta.class, R.id.menu_about);
        // The content frame's first child is the screen's root layout, whose first two children
        // are expected to be TextViews.
        ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.app_name), ((TextView) page.getChildAt(0)).getText().toString());
        assertTrue(((TextView) page.getChildAt(1)).getText().toString().contains("packages"));
    }
}
