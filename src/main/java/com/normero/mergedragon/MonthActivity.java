/*
 * Shows the monthly VIP offer from layout box30 in a full-screen, untitled window. Both buttons
 * call intentToUnityPlayerActivity, which starts the Unity player activity and shows a short
 * Toast, and the buy button then also calls pay. MainActivity opens this screen only while
 * NormeroControl.isBuyThirty returns false.
 */
package com.normero.mergedragon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

public class MonthActivity extends Activity{
    Button buyBtn,closeBtn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //没有标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // super.onCreate runs after the window feature and flags are set, and all of these come
        // before setContentView, as requestWindowFeature requires.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box30);
        buyBtn = findViewById(R.id.buyBtn);
        closeBtn = findViewById(R.id.closeBtn);

        buyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intentToUnityPlayerActivity();
                pay();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intentToUnityPlayerActivity();
            }
        });

    }

    public void pay(){
        // Product 3 has the same price, 30.0, as BoxTwoActivity's product 5. MainActivity tells
        // them apart by gating this screen with isBuyThirty and that one with isBuyToday("30").
        NormeroControl.pay(3,30.0f,"VIP特权");

    }
    public void payTest(){
        NormeroControl.pay(3,0.1f,"VIP特权");

    }

    public void intentToUnityPlayerActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.unity3d.player.UnityPlayerActivity");
        startActivity(intent);
        Toast.makeText(this, "",Toast.LENGTH_SHORT).show();
    }
    //关闭
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
