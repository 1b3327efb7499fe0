/*
 * Checks the transfer screen, opened from the launcher's menu. With CALL_PHONE granted, the
 * filled-in phone number and amount must be dialled as "*806*phone*amount#". Without the
 * permission, nothing is dialled and the permission is requested. Picking a contact must put the
 * contact's number into the phone field in local form, and a cancelled pick must show a toast and
 * leave the field as it was.
 */
package com.dorritec.ethiogebeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Test
    public void transferDialsPhoneAndAmountOnceCallPhoneIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        transfer screen = openAndFill();
        // 0911223344 and 10 give *806*0911223344*10, with # encoded as %23.
        assertEquals("tel:*806*0911223344*10%23", Screens.nextDialled(screen));
    }

    @Test
    public void transferWithoutCallPhoneAsksForItAndDialsNothing() {
        transfer screen = openAndFill();
        assertNull(Screens.nextDialled(screen));
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void pickedContactFillsTheLocalNumberAndACancelledPickSaysSo() {
        transfer screen = Screens.open(transfer.class, R.id.menu_transfer);
        // The URI of the contact that the pick returns; 7 is the row id appended to the phone
        // content URI.
        Uri contact = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7");
        // The faked cursor answers the screen's query for that URI with one row whose NUMBER
        // column holds +251911223344; every other column index is -1.
        shadowOf(screen.getContentResolver()).setCursor(contact, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return ContactsContract.CommonDataKinds.Phone.NUMBER.equals(columnName) ? 0 : -1;
            }

            @Override
            public String getString(int columnIndex) {
                return columnIndex == 0 ? "+251911223344" : null;
            }

            @Override
            public void close() {
            }
        });

        screen.findViewById(R.id.contact_pick).performClick();
        // The pick is expected to open the phone content URI for a result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        // The +251 number is expected to arrive as 0911223344: the country code is replaced by a
        // leading 0.
        assertEquals("0911223344", ((EditText) screen.findViewById(R.id.t_phone_num)).getText().toString());

        // A cancelled result carries no data, and the field must keep the number picked before.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Failed to Pick Contact", ShadowToast.getTextOfLatestToast());
        assertEquals("0911223344", ((EditText) screen.findViewById(R.id.t_phone_num)).getText().toString());
    }

    private static transfer openAndFill() {
        transfer screen = Screens.open(transfer.class, R.id.menu_transfer);
        ((EditText) screen.findViewById(R.id.t_phone_num)).setText("0911223344");
        ((EditText) screen.findViewById(R.id.t_amount)).setText("10");
        // Tapping transfer right after filling is what the two transfer tests share; each then
        // checks what was dialled.
        screen.findViewById(R.id.trans_btn).performClick();
        return screen;
    }
}
