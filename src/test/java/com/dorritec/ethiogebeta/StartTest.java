/*
 * Checks the launcher: the eleven tab titles in order, the row counts of the first page and of the
 * page that a tapped tab brings in, and the CALL_PHONE request made at start. It also checks that
 * each menu item starts the intended screen.
 */
package com.dorritec.ethiogebeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTabsOverThePackageListsAndAsksForCallPhone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(Arrays.asList("Voice Daily", "Voice Weekly", "Voice Monthly", "Voice Night",
                        "Data Daily", "Data Weekly", "Data Monthly", "Data Night",
                        "SMS Daily", "SMS Weekly", "SMS Monthly"),
                Screens.tabTitles(main));
        ListView voiceDaily = main.findViewById(R.id.dailyvoice_recycler);
        // Voice Daily is the first page, so it is shown without a tap.
        assertEquals(3, voiceDaily.getAdapter().getCount());

        // Tab 6 is Data Monthly.
        Screens.tapTab(main, 6);
        ListView dataMonthly = main.findViewById(R.id.intm_recyclerview);
        assertEquals(8, dataMonthly.getAdapter().getCount());
        // The pager shows one page at a time, so once Data Monthly is shown the Voice Daily list
        // is no longer in the view tree.
        assertNull(main.findViewById(R.id.dailyvoice_recycler));

        // No permission is granted in this test, so onCreate is expected to have asked for it.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void menuOpensTransferDebtAndAbout() {
        assertOpens(R.id.menu_transfer, transfer.class);
        assertOpens(R.id.menu_debt, debtamount.class);
        assertOpens(R.id.menu_about, AboutMyGebeta.class);
    }

    private static void assertOpens(int menuItem, Class<? extends Activity> screen) {
        Intent intent = Screens.openFromMenu(menuItem);
        // Compares class names on the started intent's component, since the menu starts screens by
        // class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
