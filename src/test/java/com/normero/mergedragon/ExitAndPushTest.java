/*
 * Checks under Robolectric that Back on the main screen opens the quit dialog and that each of its
 * buttons does what it says. It also checks that starting the push token service sends the token
 * to the game. backThen builds a fresh MainActivity each time, so no dialog and no finish carries
 * over between tests.
 */
package com.normero.mergedragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.beldevo.notification.FirebaseInstanceIDService;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The exit dialog on Back, and the push token sent to the game. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndPushTest {
    private MainActivity backThen(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onKeyDown must return false for Back, and the dialog it opens is taken as the latest one
        // Robolectric recorded.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Runs the work posted to the main thread, so the effects of the click are in place before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void backThenConfirmClosesTheGame() {
        assertTrue(backThen(DialogInterface.BUTTON_POSITIVE).isFinishing());
    }

    @Test
    public void backThenCancelKeepsTheGame() {
        assertFalse(backThen(DialogInterface.BUTTON_NEGATIVE).isFinishing());
    }

    @Test
    public void tokenRefreshReachesTheGame() {
        Robolectric.buildService(FirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // Exactly one message is expected, carrying the stub's per-run token, so a second send or
        // a different token fails the test.
        assertEquals(List.of("FirebaseInstanceIDService.onTokenRefresh("
                + FirebaseInstanceId.getInstance().getToken() + ")"), TestSupport.unityMessages());
    }
}
