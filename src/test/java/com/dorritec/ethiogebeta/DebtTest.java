/*
 * Checks the debt screen, opened from the launcher's menu, card by card. With CALL_PHONE granted,
 * each card must dial its own USSD code and then stay unclickable for exactly two seconds of
 * main-looper time. Without the permission, each tap must dial nothing and must make a fresh
 * CALL_PHONE request.
 */
package com.dorritec.ethiogebeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DebtTest {

    /**
     * Each card's view id with the code it dials; the trailing # reaches the tel: URI encoded as
     * %23, so card_five gives "tel:*810*5%23".
     */
    private static final Object[][] CARDS = {
            {R.id.card_five, "*810*5"},
            {R.id.card_ten, "*810*10"},
            {R.id.card_fiv, "*810*15"},
            {R.id.card_twen, "*810*25"},
            {R.id.card_fif, "*810*50"},
            {R.id.card_hun, "*810*100"},
            {R.id.card_eleg, "*810*2*1"},
            {R.id.card_debam, "*810*2*2"},
    };

    @Test
    public void eachCardDialsItsCodeAndIgnoresTapsForTwoSeconds() {
        // Grants on the shadow application before the screen opens, so the screen's permission
        // check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        debtamount debt = Screens.open(debtamount.class, R.id.menu_debt);
        for (Object[] card : CARDS) {
            View view = debt.findViewById((Integer) card[0]);
            view.performClick();
            assertEquals("tel:" + card[1] + "%23", Screens.nextDialled(debt));
            assertFalse(view.isClickable());

            // After 1999 ms the card is still off; one more millisecond brings the total to 2000
            // ms, the point at which it must be clickable again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
            assertFalse(view.isClickable());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertTrue(view.isClickable());
        }
    }

    @Test
    public void eachCardWithoutCallPhoneAsksForItAndDialsNothing() {
        debtamount debt = Screens.open(debtamount.class, R.id.menu_debt);
        // Starts as null so that the first card's request can be any request; after that, each
        // card must make a new one.
        ShadowActivity.PermissionsRequest asked = null;
        for (Object[] card : CARDS) {
            debt.findViewById((Integer) card[0]).performClick();
            // With no permission, no ACTION_CALL intent is started.
            assertNull(Screens.nextDialled(debt));
            ShadowActivity.PermissionsRequest request = shadowOf(debt).getLastRequestedPermission();
            assertNotSame(asked, request);
            assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CALL_PHONE));
            asked = request;
        }
    }
}
