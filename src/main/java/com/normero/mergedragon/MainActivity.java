/*
 * Acts as the entry screen. It sets up YJSDKManager and NormeroControl, lets the player submit a
 * redeem code, and decides which offer screen to open (MonthActivity or BoxOne to BoxFour). The
 * choice depends on MyApplication.getJifeiType, a coin flip from Random, and NormeroControl's
 * checks isSameDay, isBuyToday and isBuyThirty. onStart, onResume, onPause, onStop, onNewIntent
 * and onDestroy each forward to the matching YJSDKManager call after super.
 */
package com.normero.mergedragon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dralevia.yjtool.util.tool.YJSDKManager;

import java.util.Random;

public class MainActivity extends Activity {
    EditText cdkey_edit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        //初始化SDK
        initSDK();
        cdkey_edit = findViewById(R.id.editText1);
        // Prefills the code box with the value NormeroControl holds at startup.
        cdkey_edit.setText(NormeroControl.CDKEY);
        Button submit = findViewById(R.id.button4);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read at click time, so whatever the player typed over the prefilled
                // value is sent. Unlike GiftActivity, an empty string is passed on without a local
                // check.
                String cdkey = cdkey_edit.getText().toString();
                NormeroControl.awardByADC(cdkey);
            }
        });

        Button pay1 = findViewById(R.id.button1);
        pay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens one offer screen chosen without randomness; see intentToActivityOnce.
                intentToActivityOnce();
            }
        });

        Button pay2 = findViewById(R.id.button3);
        pay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormeroControl.isBuyToday("two");
            }
        });
    }


    /**
     * YJSDKManager is initialised before NormeroControl. onCreate calls this before the buttons
     * get their listeners.
     */
    private void initSDK() {
        YJSDKManager.getInstance().init(this);
        NormeroControl.init(this);

    }

    public void orderQuery() {
        NormeroControl.orderQuery();
    }


    /**
     * Passes the id, price and label unchanged to NormeroControl.pay, the same call the offer
     * screens make with fixed values.
     */
    public void pay(int id, float price, String goodItem) {
        NormeroControl.pay(id, price, goodItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YJSDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YJSDKManager.getInstance().onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        YJSDKManager.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YJSDKManager.getInstance().onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YJSDKManager.getInstance().onNewIntentInvoked(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YJSDKManager.getInstance().onDestroy();
    }

    float currentTimes, lastTimes;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back is consumed (false is returned, and super is skipped) and handled as a game exit
        // through NormeroControl.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Log.e("MergeDragon", "退出游戏");
            onExitGame();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public void onExitGame() {
        NormeroControl.exitGame();
    }

    //切换activity
    public void intentToActivity() {
        // Picks an offer from jifeType and rate, where rate is 0 or 1 from nextInt(2). Types 0 and
        // 1, and any value the switch does not list, open nothing. Example: with type 3, rate 1
        // and isSameDay true, BoxFourActivity opens only if isBuyToday("128") is false; when
        // isSameDay is false it opens without asking isBuyToday.
        int jifeType = MyApplication.getJifeiType();
        int rate = new Random().nextInt(2);
        switch (jifeType) {
            case 0:
                break;
            case 1:

                break;
            case 2:
                if (rate == 0) {
                    // The monthly screen is gated only by isBuyThirty, with no same-day check.
                    if (!NormeroControl.isBuyThirty()) {
                        intentToActivity("com.normero.mergedragon.MonthActivity");
                    }
                } else if (rate == 1) {
                    if (NormeroControl.isSameDay()) {
                        if (!NormeroControl.isBuyToday("30")) {
                            intentToActivity("com.normero.mergedragon.BoxTwoActivity");
                        }
                    } else {
                        intentToActivity("com.normero.mergedragon.BoxTwoActivity");
                    }
                }
                break;
            case 3:
                if (rate == 0) {
                    if (NormeroControl.isSameDay()) {
                        if (!NormeroControl.isBuyToday("68")) {
                            intentToActivity("com.normero.mergedragon.BoxThreeActivity");
                        }
                    } else {
                        intentToActivity("com.normero.mergedragon.BoxThreeActivity");
                    }
                } else if (rate == 1) {
                    if (NormeroControl.isSameDay()) {
                        if (!NormeroControl.isBuyToday("128")) {
                            intentToActivity("com.normero.mergedragon.BoxFourActivity");
                        }
                    } else {
                        intentToActivity("com.normero.mergedragon.BoxFourActivity");
                    }
                }
                break;
        }
    }

    //切换世界捕龙activity
    public void intentToActivityWorld() {
        // Uses the same selection pattern as intentToActivity with other screens. Type 2 splits
        // between BoxOne (key "20") and BoxThree (key "68"). Type 3 tries BoxFour only when rate
        // is 0, so when rate is 1 nothing opens.
        int jifeType = MyApplication.getJifeiType();
        int rate = new Random().nextInt(2);
        switch (jifeType) {
            case 0:
                break;
            case 1:

                break;
            case 2:
                if (rate == 0) {
                    if (NormeroControl.isSameDay()) {
                        if (!NormeroControl.isBuyToday("20")) {
                            intentToActivity("com.normero.mergedragon.BoxOneActivity");
                        }
                    } else {
                        intentToActivity("com.normero.mergedragon.BoxOneActivity");
                    }
                } else if (rate == 1) {
                    if (NormeroControl.isSameDay()) {
                        if (!NormeroControl.isBuyToday("68")) {
                            intentToActivity("com.normero.mergedragon.BoxThreeActivity");
                        }
                    } else {
                        intentToActivity("com.normero.mergedragon.BoxThreeActivity");
                    }
                }
                break;
            case 3:
                if (rate == 0) {
                    if (NormeroControl.isSameDay()) {
                        if (!NormeroControl.isBuyToday("128")) {
                            intentToActivity("com.normero.mergedragon.BoxFourActivity");
                        }
                    } else {
                        intentToActivity("com.normero.mergedragon.BoxFourActivity");
                    }
                }
                break;
        }
    }

    /**
     * Opens an activity by fully qualified class name. The name must match a manifest entry, or
     * startActivity throws ActivityNotFoundException.
     */
    public void intentToActivity(String activityName) {
        Intent intent = new Intent();
        intent.setClassName(this, activityName);
        startActivity(intent);
    }

    //切换activity
    public void intentToActivityOnce() {
        // No random choice here. Type 2 points at BoxOne and type 3 at BoxTwo, each shown unless
        // it is the same day and its price key reports a purchase today. For any other type the
        // Intent is built but never started.
        Intent intent = new Intent();
        int jifeType = MyApplication.getJifeiType();
        if (jifeType == 2) {
            if (NormeroControl.isSameDay()) {
                if (!NormeroControl.isBuyToday("20")) {
                    intent.setClassName(this, "com.normero.mergedragon.BoxOneActivity");
                    startActivity(intent);
                }
            } else {
                intent.setClassName(this, "com.normero.mergedragon.BoxOneActivity");
                startActivity(intent);
            }
        } else if (jifeType == 3) {
            if (NormeroControl.isSameDay()) {
                if (!NormeroControl.isBuyToday("30")) {
                    intent.setClassName(this, "com.normero.mergedragon.BoxTwoActivity");
                    startActivity(intent);
                }
            } else {
                intent.setClassName(this, "com.normero.mergedragon.BoxTwoActivity");
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the redeem screen. GiftActivity's static messageText is set only once that screen's
     * onCreate has run.
     */
    public void intentToGiftActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.normero.mergedragon.GiftActivity");
        startActivity(intent);
    }
}
