/*
 * Pull-to-refresh header that PtrFrameLayout drives through the PtrUIHandler callbacks. It shows
 * an arrow, a status text and a progress bar. The arrow and hint text appear on prepare. The
 * progress bar and "refreshing" text replace the arrow when a refresh begins. A completion message
 * shows when the refresh ends. Reset hides the arrow and the progress bar. While the finger moves
 * across the refresh offset, the arrow flips using two 150 ms rotations about its center.
 */
package com.pelvatec.patriarch.widget.refreshloadlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvatec.patriarch.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.PtrUIHandler;

public class ListViewHeader extends FrameLayout implements PtrUIHandler {

    private Context context;
    ArrowView arrowView;
    TextView statusText;
    ProgressBar progressBar;

    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    /**
     * Length in milliseconds of each arrow flip.
     */
    private int animDuration=150;

    public ListViewHeader(Context context) {
        super(context);
        initViews(context,null);
    }

    public ListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }

    public ListViewHeader(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.r_listviewheader, this);
        arrowView = findViewById(R.id.arrow_view);
        statusText = findViewById(R.id.tvone);
        progressBar = findViewById(R.id.proLoad);
        initAnimations();
    }

    /**
     * 初始化动画
     */
    private void initAnimations()
    {
        this.rotateUp = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.rotateUp.setInterpolator(new LinearInterpolator());
        this.rotateUp.setDuration(animDuration);
        // fillAfter keeps the arrow at its end angle after the animation, so it stays flipped
        // until the next animation or clearAnimation.
        this.rotateUp.setFillAfter(true);
        this.rotateDown = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.rotateDown.setInterpolator(new LinearInterpolator());
        this.rotateDown.setDuration(animDuration);
        this.rotateDown.setFillAfter(true);
    }

    /**
     * 刷新头部复位
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Hiding the arrow also clears any held rotation before the next pull.
        hideLoading();
    }

    /**
     * 准备刷新时头部
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        // Pull-to-refresh mode and release-to-refresh mode get different hint texts.
        if (frame.isPullToRefresh()) {
            statusText.setText(getResources().getString(R.string.let_refresh));
        } else {
            statusText.setText(getResources().getString(R.string.up_refresh));
        }
    }

    /**
     * 正在刷新时的头部
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        hideArrow();
        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(getResources().getString(R.string.refreshing));
    }

    /**
     * 刷新完成时头部
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideArrow();
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(getResources().getString(R.string.update_complete));
    }

    /**
     * 手指拉动时头部
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = mPtrIndicator.getCurrentPosY();
        final int lastPos = mPtrIndicator.getLastPosY();

        // 状态2为准备刷新
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Reacts only while the finger is down and the frame reports status 2.
            if (isUnderTouch && status == 2) {
                showRefreshHint(frame);
                if (arrowView != null) {
                    // Clearing first lets the new rotation replace any flip still running.
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDown);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                showReleaseHint(frame);
                if (arrowView != null) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUp);
                }
            }
        }
    }

    private void showReleaseHint(PtrFrameLayout frame) {
        // In pull-to-refresh mode the text is left unchanged when the pull passes the offset.
        if (!frame.isPullToRefresh())
        {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.let_refresh);
        }
    }

    private void showRefreshHint(PtrFrameLayout frame)
    {
        statusText.setVisibility(View.VISIBLE);
        if (frame.isPullToRefresh())
        {
            statusText.setText(getResources().getString( R.string.let_refresh));
        } else
            {
            statusText.setText(getResources().getString( R.string.up_refresh));
        }
    }

    private void hideLoading()
    {
        hideArrow();
        progressBar.setVisibility(View.GONE);
    }

    private void hideArrow()
    {
        // Clearing the animation drops the rotation kept by fillAfter, so the arrow reappears
        // unrotated.
        this.arrowView.clearAnimation();
        this.arrowView.setVisibility(View.GONE);
    }
}
