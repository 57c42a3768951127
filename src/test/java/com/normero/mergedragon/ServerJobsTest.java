package com.normero.mergedragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** Jobs 2 to 4: the server's settings at start, and redeem codes. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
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
    public void settingsReachTheAppAndStayZeroWithoutAnswer() throws Exception {
        GameServer.stop();
        Thread.sleep(300);
        MyApplication.jifeiType = MyApplication.free = MyApplication.ggType = 0;
        RuntimeEnvironment.getApplication().onCreate();
        Thread.sleep(500);
        assertEquals(0, MyApplication.getJifeiType() + MyApplication.getFree() + MyApplication.getGgType());

        GameServer.start();
        RuntimeEnvironment.getApplication().onCreate();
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

        gift.checkBtn.performClick();
        assertEquals("兑换码错误", msg.getText().toString());

        gift.inputText.setText("DRAGON-0001");
        gift.checkBtn.performClick();
        TestSupport.await(() -> msg.length() > 0 && !msg.getText().toString().equals("兑换码错误"));
        assertEquals("兑换成功，获得礼包", msg.getText().toString());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(TINY), TestSupport.unityMessages());

        gift.checkBtn.performClick();
        TestSupport.await(() -> msg.getText().toString().equals("兑换码已使用"));
        assertEquals(1, TestSupport.unityMessages().size());

        gift.closeBtn.performClick();
        Intent game = shadowOf(gift).getNextStartedActivity();
        assertEquals("com.unity3d.player.UnityPlayerActivity", game.getComponent().getClassName());
    }

    @Test
    public void entryScreenRedeemsWithoutGiftScreen() throws Exception {
        GiftActivity.messageText = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.editText1)).setText("DRAGON-0002");
        main.findViewById(R.id.button4).performClick();
        TestSupport.await(() -> TestSupport.unityMessages().contains(TINY));
    }
}
