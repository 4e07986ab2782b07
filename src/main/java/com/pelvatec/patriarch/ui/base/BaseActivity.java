/*
 * Common base for the app's activities. onCreate registers the activity in the shared
 * ActivityStack, sets the subclass layout, binds ButterKnife views, and then calls initViews,
 * initData and initListeners in that order, so each hook can use the views bound before it.
 * setContentView(int) is overridden so each layout set by resource id also applies the status bar
 * style. The optional top bar (title, previous text, next button) is wired by initTopBar from the
 * listener fields. The setters around it swallow exceptions, so they do nothing when those views
 * were never found. onDestroy removes the stack entry and releases the status bar config.
 */
package com.pelvatec.patriarch.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.smart.android.util.ActivityStack;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.utils.NetworkUtils;

import java.util.concurrent.TimeUnit;

/**
 * Activity基类
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Time of the last back press in milliseconds, or 0 when no exit is pending. It is read and
     * reset only by exitOnDoubleBack.
     */
    protected long lastBackPressTime;

    /**
     * Defaults to going back, so the previous text is shown unless a subclass sets this to null
     * before calling initTopBar.
     */
    protected View.OnClickListener previousClickListener = v -> onBackPressed();

    /**
     * Null by default, which hides the next button. A subclass assigns it before initTopBar to
     * show the button.
     */
    protected View.OnClickListener nextClickListener = null;
    protected TextView previousTextView;
    private Button nextButton;
    private TextView titleView;

    protected ImmersionBar statusBarConfig;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initStatusBar();
    }

    /**
     * Runs after every setContentView(int), so the immersion settings apply to the layout just
     * set. The stored instance is destroyed in onDestroy.
     */
    protected void initStatusBar(){
        statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加Activity
        ActivityStack.getInstance().pushActivity(this);

        // Must come before ButterKnife.bind, which looks up views in the content just set.
        setContentView(getLayoutId());

        ButterKnife.bind(this);

        initViews();

        initData();

        initListeners();
    }

    /**
     * Not called by onCreate; a subclass must call it after setting the listener fields, because
     * it reads them only once here. Each of the three views is optional and is skipped when
     * missing. The return value is always null.
     */
    protected View.OnClickListener initTopBar() {
        titleView = findViewById(R.id.title);
        previousTextView = findViewById(R.id.tv_previous);
        nextButton = findViewById(R.id.btn_next);

        if (previousTextView != null) {
            if (previousClickListener != null) {
                previousTextView.setVisibility(View.VISIBLE);
                previousTextView.setOnClickListener(previousClickListener);
            } else {
                previousTextView.setVisibility(View.GONE);
            }
        }

        if (nextButton != null) {
            if (nextClickListener != null) {
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setOnClickListener(nextClickListener);
                // Showing the next button also enables it. setNextEnabled(false) can disable it
                // afterwards.
                setNextEnabled(true);
            } else {
                nextButton.setVisibility(View.GONE);
            }
        }

        // Only a non-empty getTitleText replaces the title; otherwise the layout's own text stays.
        if (titleView != null && !TextUtils.isEmpty(getTitleText())) {
            setTitle(getTitleText());
        }

        return null;
    }

    protected void setTopBarBackground(int drawableId) {
        RelativeLayout topRelalayout = findViewById(R.id.lay_top);
        topRelalayout.setBackgroundResource(drawableId);
    }

    @Override
    public void setTitle(int titleId) {
        // titleView is null until initTopBar finds it. Calls made before that, or on layouts with
        // no title view, land in the empty catch and change nothing.
        try {
            titleView.setText(titleId);
        } catch (Exception e) {
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        try {
            titleView.setText(title);
        } catch (Exception e) {
        }
    }

    /**
     * An id of 0 clears the right-hand icon. setCompoundDrawables needs explicit bounds, which are
     * set here to the drawable's minimum size.
     */
    public void setNextIcon(int imgId) {
        Drawable nextDrawable = null;
        if (imgId != 0) {
            nextDrawable = getResources().getDrawable(imgId);
            nextDrawable.setBounds(0, 0, nextDrawable.getMinimumWidth(),
                    nextDrawable.getMinimumHeight());
        }

        try {
            getNextButton().setCompoundDrawables(null, null, nextDrawable, null);
        } catch (Exception e) {
        }
    }

    public TextView getPreviousTextView() {
        return previousTextView;
    }

    protected Button getNextButton() {
        return nextButton;
    }

    public void setNextEnabled(boolean enabled) {
        try {
            nextButton.setEnabled(enabled);
        } catch (Exception e) {
        }
    }

    public void setNextText(CharSequence text) {
        try {
            nextButton.setText(text);
        } catch (Exception e) {
        }
    }

    protected abstract int getLayoutId();

    /**
     * 初始化 Views
     */
    protected void initViews() {
    }

    /**
     * 初始化 data
     */
    protected void initData() {

    }

    /**
     * 初始化 OnClickListener
     */
    protected void initListeners() {

    }

    protected CharSequence getTitleText() {
        return "";
    }

    /**
     * 跳转到activity
     */
    public void navigateTo(Context from, Class<?> activityClass) {
        Intent intent = new Intent();
        intent.setClass(from, activityClass);
        startActivity(intent);
    }

    /**
     * Make a standard toast that just contains a text view
     */
    public final void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * 弹出显示信息
     *
     * @param txt 信息内容
     */
    public final void showToast(CharSequence txt) {
        Toast.makeText(getFragmentActivity(), txt,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 检查网络连接状态
     */
    public boolean checkNetwork() {
        // When offline it shows the network_off message and returns false, so callers can stop
        // before issuing a request.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.network_off));
            return false;
        }

        return true;
    }

    protected FragmentActivity getFragmentActivity() {
        return this;
    }

    /**
     * The first press stores the time and shows the exit hint. A second press within 3 seconds
     * (for example at 2.5 s) resets the time, finishes every stacked activity, and ends the
     * process 500 ms later on the main looper. A press after more than 3 s only restarts the
     * window.
     */
    protected final void exitOnDoubleBack() {
        if (lastBackPressTime != 0
                && (System.currentTimeMillis() - lastBackPressTime) <= TimeUnit.SECONDS.toMillis(3)) {
            lastBackPressTime = 0L;
            ActivityStack.getInstance().finishAllActivities();//退出程序时要关闭所有Activity
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 500);
        } else {
            lastBackPressTime = System.currentTimeMillis();
            showToast(R.string.exit_app);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除activity
        ActivityStack.getInstance().removeActivity(this);
        // Null only if initStatusBar never ran.
        if (statusBarConfig != null) {
            statusBarConfig.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
