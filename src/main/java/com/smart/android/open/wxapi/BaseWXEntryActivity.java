/*
 * Finishes itself in onCreate right after the superclass call, so this callback activity never
 * shows a screen and hands nothing on.
 */
package com.smart.android.open.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity WeChat calls back with the result of a share or a login. The WeChat SDK is not part
 * of this build, so there is no result to hand on: the entry closes at once.
 */
public class BaseWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
