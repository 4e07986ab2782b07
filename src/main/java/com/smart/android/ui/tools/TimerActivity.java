package com.smart.android.ui.tools;

import com.smart.android.ui.BaseActivity;

/*
 * 定时器Activity
 */
public abstract class TimerActivity extends BaseActivity {

    //是否开启定时
    private boolean timerEnabled = false;
}
