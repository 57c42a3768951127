/*
 * Builds a full-screen redeem form from layout libao. The check button hands the typed code to
 * NormeroControl.awardByADC, and the close button returns to the Unity player activity. Outcome
 * text reaches the screen through the static checkResult, which writes into a message view held in
 * a static field, so callers without an instance can update it.
 */
package com.normero.mergedragon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Redeem-code screen: an empty code is rejected locally, and any other code goes to
 * NormeroControl.awardByADC.
 */
public class GiftActivity extends Activity {


    Button checkBtn,closeBtn;
    EditText inputText;
    /**
     * This field is static so the static checkResult can reach it. Each onCreate overwrites it
     * with the newest screen's view, and the reference stays set after that screen is destroyed.
     */
    static TextView messageText;
    private String key="YOUR_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call comes after super.onCreate but still before setContentView, which is the order
        // requestWindowFeature needs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.libao);
        checkBtn = findViewById(R.id.checkBtn);
        closeBtn = findViewById(R.id.closeBtn);
        inputText = findViewById(R.id.inputText);
        messageText = findViewById(R.id.msg);
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty does not trim, so a code made only of spaces skips this local rejection
                // and is sent to awardByADC.
                if(inputText.getText().toString().isEmpty()){
                    checkResult("兑换码错误");
                }else{
                    NormeroControl.awardByADC(inputText.getText().toString());
                }

            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToUnityPlayerActivity();
            }
        });
    }




    /**
     * Does nothing until a GiftActivity has run onCreate, as a code sent from the entry screen has
     * no message view.
     */
    public static void checkResult(String msg){
        if (messageText != null) messageText.setText(msg);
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
