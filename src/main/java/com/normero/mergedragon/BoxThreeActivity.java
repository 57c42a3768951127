/*
 * Shows a full-screen, untitled offer screen for the item labelled 3200宝石, using layout box3200,
 * and wires its two buttons. Both buttons start the Unity player activity, and the buy button then
 * also calls pay. MainActivity opens this screen from both random selectors, gated by the price
 * key "68".
 */
package com.normero.mergedragon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class BoxThreeActivity extends Activity{
    Button buyBtn,closeBtn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before setContentView, because
        // requestWindowFeature throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box3200);
        buyBtn = findViewById(R.id.buyBtn);
        closeBtn = findViewById(R.id.closeBtn);

        //点击购买
        buyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Within one click, the launch of the Unity activity is requested first and pay
                // runs right after it.
                intentToUnityPlayerActivity();
                pay();
            }
        });

        //点击关闭
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intentToUnityPlayerActivity();
            }
        });
    }



    public void pay(){
        // Product id 11 at price 68.0 matches the "68" key that MainActivity passes to isBuyToday
        // before it opens this screen.
        NormeroControl.pay(11,68.0f,"3200宝石");
    }

    public void payTest(){
        NormeroControl.pay(11,0.1f,"豪华大礼包");
    }

    //启动game
    public void intentToUnityPlayerActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.unity3d.player.UnityPlayerActivity");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
