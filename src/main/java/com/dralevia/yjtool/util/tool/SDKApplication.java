package com.dralevia.yjtool.util.tool;

import android.app.Application;

/**
 * Application base of the games that use this tool kit.
 */
public class SDKApplication extends Application {
}
