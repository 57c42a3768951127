/*
 * Application subclass that, at process start, asks HttpUtil for configuration and stores three
 * values from the reply in static fields that other classes read through the getters. The callback
 * loads the reply into MessageUtil with initUm, then fills jifeiType, free and ggType in that
 * order. Until the callback runs, all three hold their default of 0, so MainActivity's offer
 * selectors open nothing.
 */
package com.normero.mergedragon;

import com.dralevia.yjtool.util.takeNum.HttpUtil;
import com.dralevia.yjtool.util.takeNum.MessageUtil;
import com.dralevia.yjtool.util.takeNum.takeNumCallbackListener;
import com.dralevia.yjtool.util.tool.SDKApplication;

public class MyApplication extends SDKApplication{
    public static int jifeiType;
    public static int free;
    public static int ggType;
    @Override
    public void onCreate() {
        super.onCreate();
        HttpUtil.getInstance().init(this, new takeNumCallbackListener() {
            @Override
            public void dealNumer(String response) {
                MessageUtil.getInstance().initUm(response);
                // Integer.parseInt throws NumberFormatException on a null or non-numeric value,
                // which would leave jifeiType and free unset.
                jifeiType=Integer.parseInt(MessageUtil.getInstance().getUm_Number());
                // This line runs only if the jifeiType parse succeeded. A throw here also leaves
                // ggType unset.
                free = Integer.parseInt(MessageUtil.getInstance().getFree());
                ggType = MessageUtil.getInstance().getGGOpen();
            }
        });
    }

    public static int getJifeiType(){
        return  jifeiType;
    }

    public static int getJifeiType1(){
        return 2;
    }

    public static int getFree(){
        return free;
    }

    public static int getGgType(){
        return ggType;
    }




}
