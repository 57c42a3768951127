/*
 * Drives MainActivity and its offer screens under Robolectric against the pay SDK stub, whose
 * static paid flag decides whether a pay call succeeds. setUp resets that flag and the billing
 * type and builds a new MainActivity, because both values are static and would otherwise carry
 * over from the previous test. Started screens are read back from the shadow's queue of started
 * intents. What the game received is read from the Unity log through TestSupport.
 */
package com.normero.mergedragon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dralevia.yjtool.util.tool.PaySuccessInterface;
import com.dralevia.yjtool.util.tool.YJSDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.uc.paysdk.PaySDK;
import cn.uc.paysdk.face.commons.SDKError;

/** Offers, buying in a popup, order query, pay results and the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class PayAndOffersTest {
    /**
     * Message the game gets for this product; both the popup buy and pay(9, ...) are expected to
     * produce it.
     */
    private static final String SMALL = "GGEventManager.PurchaseSuccess(small2x)";
    private MainActivity main;

    @Before
    public void setUp() {
        PaySDK.paid = false;
        MyApplication.jifeiType = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String opened(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is seen
        // once, and the result is null when none is left.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    private void click(int button) {
        main.findViewById(button).performClick();
    }

    @Test
    public void entryScreenOffersByBillingType() {
        // With billing type 0, neither button1 nor button3 starts any screen, since the queue is
        // still empty after both clicks.
        click(R.id.button1);
        click(R.id.button3);
        assertNull(opened(main));
        // Type 3 sends button1 to the second box and type 2 to the first; each opened call
        // consumes the intent it checks.
        MyApplication.jifeiType = 3;
        click(R.id.button1);
        assertEquals(".BoxTwoActivity", opened(main));
        MyApplication.jifeiType = 2;
        click(R.id.button1);
        assertEquals(".BoxOneActivity", opened(main));
    }

    @Test
    public void paidBuyAwardsAndIsNotOfferedAgainToday() {
        MyApplication.jifeiType = 2;
        click(R.id.button1);
        BoxOneActivity box = Robolectric.buildActivity(BoxOneActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        PaySDK.paid = true;
        box.buyBtn.performClick();
        // The stub answers pay at once, but the award reaches the game through the Handler, so the
        // main looper is idled first.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.unity3d.player.UnityPlayerActivity", opened(box));
        assertEquals(List.of(SMALL), TestSupport.unityMessages());
        // Clicking button1 again opens nothing, so the bought offer is not offered again.
        click(R.id.button1);
        assertNull(opened(main));
    }

    @Test
    public void unpaidBuyAwardsNothing() {
        // paid is still false from setUp, so the stub reports a failure and nothing reaches the
        // game.
        main.pay(9, 20.0f, "400宝石");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.unityMessages().isEmpty());
    }

    @Test
    public void gamePicksOffersByBillingTypeAndMonthPass() {
        MyApplication.jifeiType = 3;
        // Forty calls are pooled into a set, so the check is on which screens can appear, not on
        // their order or count; through the world entry, type 3 narrows to the fourth box alone.
        assertEquals(Set.of(".BoxThreeActivity", ".BoxFourActivity"), offers(false));
        assertEquals(Set.of(".BoxFourActivity"), offers(true));

        MyApplication.jifeiType = 2;
        assertEquals(Set.of(".MonthActivity", ".BoxTwoActivity"), offers(false));
        PaySDK.paid = true;
        MonthActivity month = Robolectric.buildActivity(MonthActivity.class).setup().get();
        // Buying the month pass awards dailypass1, after which type 2 no longer offers
        // MonthActivity.
        month.buyBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.unity3d.player.UnityPlayerActivity", opened(month));
        assertEquals(List.of("GGEventManager.PurchaseSuccess(dailypass1)"), TestSupport.unityMessages());
        assertEquals(Set.of(".BoxTwoActivity"), offers(false));
    }

    private Set<String> offers(boolean world) {
        Set<String> shown = new HashSet<>();
        // Forty tries per sample; a screen that never comes up in them counts as not offered.
        for (int i = 0; i < 40; i++) {
            if (world) {
                main.intentToActivityWorld();
            } else {
                main.intentToActivity();
            }
            String next = opened(main);
            if (next != null) {
                shown.add(next);
            }
        }
        return shown;
    }

    @Test
    public void orderQueryAwardsAnOrderPaidLaterOnce() {
        // The unpaid order stays on record. paid is then set and a new MainActivity is built, as
        // after a restart, so only orderQuery can award the order.
        main.pay(9, 20.0f, "400宝石");
        shadowOf(Looper.getMainLooper()).idle();
        PaySDK.paid = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.orderQuery();
        // The award is expected between 2900 and 3000 ms after orderQuery: nothing has reached the
        // game at 2900 ms, and the message is there 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(TestSupport.unityMessages().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(SMALL), TestSupport.unityMessages());

        // A second query finds the order already removed, so the count stays at one.
        main.orderQuery();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, TestSupport.unityMessages().size());
    }

    @Test
    public void payResultsReachTheirCallbacks() {
        final List<String> results = new ArrayList<>();
        PaySuccessInterface record = new PaySuccessInterface() {
            @Override
            public void doPaySuccess(int id) {
                results.add("paid " + id);
            }

            @Override
            public void doPayFalse(int id) {
                results.add("failed " + id);
            }

            @Override
            public void doPayCancel(int id) {
                results.add("cancelled " + id);
            }
        };
        YJSDKManager.getInstance().pay(5, 30.0f, "960宝石", record);
        // With paid false, the stub reports code 1, which gives "failed 5"; code 0 is sent by hand
        // because the stub itself never reports it, and it is expected to give "cancelled 5".
        PaySDK.listener.onErrorResponse(new SDKError(0, null));
        shadowOf(Looper.getMainLooper()).idle();
        PaySDK.paid = true;
        // The paid result carries 13, taken from the stored order; the expected list also fixes
        // the order of the three calls.
        YJSDKManager.getInstance().pay(13, 128.0f, "7200宝石", record);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 5", "cancelled 5", "paid 13"), results);
    }

    @Test
    public void lifecycleReachesThePaySDK() {
        ShadowLog.clear();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.newIntent(new Intent()).pause().stop().destroy();
        List<String> states = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PaySDK")) {
            // Only the onNewIntent entry carries the intent's text, which is cut off so that every
            // entry compares by event name.
            states.add(item.msg.replaceAll(" Intent.*", ""));
        }
        // onStart and onResume come from setup, and the rest follow the controller calls in order.
        assertEquals(List.of("MainActivity onStart", "MainActivity onResume", "MainActivity onNewIntent",
                "MainActivity onPause", "MainActivity onStop", "MainActivity onDestroy"), states);
    }
}
