/*
 * Runs the app under Robolectric against GameServer, a local HTTP server started once for the
 * class and stopped after it, so the settings and redeem requests get real HTTP answers. Tests
 * wait for work on other threads with TestSupport.await, which idles the main looper between
 * polls. The settings test stops and restarts the server. The redeem tests rely on each code being
 * good only once while the server runs.
 */
package com.normero.mergedragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import gameserver.GameServer;

/**
 * The start as the launcher makes it (the start command runs startsFromManifest, which
 * prints what the screen shows), the server's settings, and redeem codes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndRedeemTest {
    private static final String TINY = "GGEventManager.PurchaseSuccess(tiny2x)";

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        GameServer.stop();
    }

    @Test
    public void startsFromManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must name MyApplication as the application class.
        assertTrue(app instanceof MyApplication);
        // The launch intent is resolved through the package manager rather than by naming
        // MainActivity, so the manifest's launcher entry is what gets checked.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(screen instanceof MainActivity);
        // The window must carry the full-screen flag.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The code field starts filled with NormeroControl.CDKEY.
        assertEquals(NormeroControl.CDKEY, ((EditText) screen.findViewById(R.id.editText1)).getText().toString());
        show(screen.getWindow().getDecorView());
        // Billing type 0 means no settings have arrived yet; await gives the server's answer up to
        // 5 s, that is 250 polls of 20 ms.
        TestSupport.await(() -> MyApplication.getJifeiType() != 0);
        System.out.println("billing type " + MyApplication.getJifeiType() + ", free " + MyApplication.getFree()
                + ", ad switch " + MyApplication.getGgType());
    }

    private static void show(View view) {
        // Only text views with an id are printed and must show some text; views without an id are
        // still walked but not checked.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            String text = ((TextView) view).getText().toString();
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + text);
            assertFalse(text.isEmpty());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void settingsReachTheAppAndStayZeroWithoutAnswer() throws Exception {
        // With the server stopped, the settings request started by onCreate gets no answer.
        GameServer.stop();
        Thread.sleep(300);
        // Zeroing the three static fields first shows that a failed request sets none of them; the
        // 500 ms wait gives the failed request time to end, and the sum checks all three at once.
        MyApplication.jifeiType = MyApplication.free = MyApplication.ggType = 0;
        RuntimeEnvironment.getApplication().onCreate();
        Thread.sleep(500);
        assertEquals(0, MyApplication.getJifeiType() + MyApplication.getFree() + MyApplication.getGgType());

        GameServer.start();
        RuntimeEnvironment.getApplication().onCreate();
        // With the server back, the test expects billing type 2, free 1 and ad switch 1 from the
        // server's settings.
        TestSupport.await(() -> MyApplication.getJifeiType() == 2);
        assertEquals(1, MyApplication.getFree());
        assertEquals(1, MyApplication.getGgType());
    }

    @Test
    public void giftScreenRedeemsEachCodeOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.intentToGiftActivity();
        GiftActivity gift = Robolectric.buildActivity(GiftActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView msg = gift.findViewById(R.id.msg);

        // The error text is already there right after the click, with no wait, so an empty input
        // is refused without asking the server.
        gift.checkBtn.performClick();
        assertEquals("兑换码错误", msg.getText().toString());

        gift.inputText.setText("DRAGON-0001");
        gift.checkBtn.performClick();
        // Waits for some text other than the empty-input error, since msg still shows that error
        // from the previous click.
        TestSupport.await(() -> msg.length() > 0 && !msg.getText().toString().equals("兑换码错误"));
        assertEquals("兑换成功，获得礼包", msg.getText().toString());
        // Success also shows a toast and sends exactly one tiny2x award to the game.
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(TINY), TestSupport.unityMessages());

        // The same code a second time gets the already-used answer and no second award.
        gift.checkBtn.performClick();
        TestSupport.await(() -> msg.getText().toString().equals("兑换码已使用"));
        assertEquals(1, TestSupport.unityMessages().size());

        // Closing the gift screen goes to the Unity game screen.
        gift.closeBtn.performClick();
        Intent game = shadowOf(gift).getNextStartedActivity();
        assertEquals("com.unity3d.player.UnityPlayerActivity", game.getComponent().getClassName());
    }

    @Test
    public void entryScreenRedeemsWithoutGiftScreen() throws Exception {
        // messageText is static, so it is nulled to keep the earlier gift test from carrying over
        // into this one.
        GiftActivity.messageText = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.editText1)).setText("DRAGON-0002");
        // button4 redeems the typed code straight from the entry screen. The code differs from the
        // gift test's because each code is good only once while the server runs.
        main.findViewById(R.id.button4).performClick();
        TestSupport.await(() -> TestSupport.unityMessages().contains(TINY));
    }
}
