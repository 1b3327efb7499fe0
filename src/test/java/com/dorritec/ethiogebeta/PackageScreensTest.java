/*
 * Walks every package tab from the launcher the way a user does. For each tab it checks the row
 * count, then taps each row, buys it, taps it again and sends it to a number, and expects dialled
 * codes built from the tab's menu digits and the row's 1-based number. It also checks that Cancel
 * dials nothing. A second test, run without CALL_PHONE, expects that Buy and Send dial nothing,
 * leave the dialog open and make a new permission request each time. tapRow checks that every
 * dialog shows its row's amount and price.
 */
package com.dorritec.ethiogebeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PackageScreensTest {

    /** Tab, list, rows, and the menu digits that its codes carry after *999*1*1* or *999*1*2*. */
    private static final Object[][] SCREENS = {
            {0, R.id.dailyvoice_recycler, 3, "1*2"},
            {1, R.id.weeklyvoice_recyclrview, 3, "1*3"},
            {2, R.id.monthlyvoice_recyclerview, 16, "1*4"},
            {3, R.id.nightvoice_recyclerview, 4, "1*1"},
            {4, R.id.intd_recyclerview, 5, "2*1"},
            {5, R.id.intw_recyclerview, 4, "2*2"},
            {6, R.id.intm_recyclerview, 8, "2*3"},
            {7, R.id.intn_recyclerview, 3, "2*4"},
            {8, R.id.sd_recyclerview, 3, "3*1"},
            {9, R.id.sw_recyclerview, 2, "3*2"},
            {10, R.id.sm_recyclerview, 2, "3*3"},
    };

    @Test
    public void eachRowBuysOrSendsItsPackageAndCancelDialsNothing() {
        // The start asks for CALL_PHONE, and the user grants it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // setup runs the launcher through create, start and resume, so its tabs and first page
        // exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Object[] screen : SCREENS) {
            Screens.tapTab(main, (Integer) screen[0]);
            ListView list = main.findViewById((Integer) screen[1]);
            int rows = (Integer) screen[2];
            String menu = (String) screen[3];
            // The menu digits serve as the failure message, so a wrong count names its screen.
            assertEquals(menu, rows, list.getAdapter().getCount());

            // n counts from 1 because the codes number rows from 1 while list positions start at
            // 0; for row 2 of Voice Daily, buy gives "tel:*999*1*1*1*2*2*1%23".
            for (int n = 1; n <= rows; n++) {
                Dialog dialog = tapRow(list, n - 1);
                dialog.findViewById(R.id.pack_buy_btn).performClick();
                // Buy is expected to dial and then close the dialog, so the row is tapped again
                // below to reach Send.
                assertEquals("tel:*999*1*1*" + menu + "*" + n + "*1%23", Screens.nextDialled(main));
                assertFalse(dialog.isShowing());

                dialog = tapRow(list, n - 1);
                ((EditText) dialog.findViewById(R.id.send_num_pack)).setText("0911223344");
                dialog.findViewById(R.id.pack_send_btn).performClick();
                // Send puts the typed number between the row number and the final *1, as in
                // "tel:*999*1*2*1*2*2*0911223344*1%23".
                assertEquals("tel:*999*1*2*" + menu + "*" + n + "*0911223344*1%23",
                        Screens.nextDialled(main));
                assertFalse(dialog.isShowing());
            }

            // One Cancel per screen: it must close the dialog without dialling.
            Dialog dialog = tapRow(list, 0);
            dialog.findViewById(R.id.cancel_btn).performClick();
            assertFalse(dialog.isShowing());
            assertNull(Screens.nextDialled(main));
        }
    }

    @Test
    public void buyAndSendWithoutCallPhoneAskForItAndDialNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts from the request that the launcher made in onCreate, so the first Buy must make a
        // request of its own.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        for (Object[] screen : SCREENS) {
            Screens.tapTab(main, (Integer) screen[0]);
            Dialog dialog = tapRow((ListView) main.findViewById((Integer) screen[1]), 0);
            ((EditText) dialog.findViewById(R.id.send_num_pack)).setText("0911223344");
            for (int button : new int[]{R.id.pack_buy_btn, R.id.pack_send_btn}) {
                dialog.findViewById(button).performClick();
                assertNull(Screens.nextDialled(main));
                // Without the permission, the dialog stays open for another try.
                assertTrue(dialog.isShowing());
                ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
                assertNotSame(asked, request);
                assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CALL_PHONE));
                asked = request;
            }
        }
    }

    /** Taps the row and returns the dialog it opens, after checking that it shows the row's texts. */
    private static Dialog tapRow(ListView list, int position) {
        // setSelection scrolls the row into view, because a ListView has child views only for its
        // visible rows.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Child views are indexed from the first visible row, so the position is shifted by
        // getFirstVisiblePosition.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog opened by the row tap is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text(row, R.id.amount_dvoice), text(dialog.findViewById(R.id.package_amount_text)));
        assertEquals(text(row, R.id.price_dvoice), text(dialog.findViewById(R.id.package_price_text)));
        return dialog;
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
