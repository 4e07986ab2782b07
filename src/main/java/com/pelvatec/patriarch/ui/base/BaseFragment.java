/*
 * Base for content fragments. onCreateView inflates the subclass layout, binds ButterKnife to it
 * and calls initViews with the root view. onActivityCreated then optionally applies the status bar
 * style and calls initData, so data work starts only after both the view and the host activity
 * exist. initTopBar reads the listener fields once, showing the previous text and the next button
 * only when their listener is set. The setters and showToast swallow exceptions, so they do
 * nothing when a view was never found.
 */
package com.pelvatec.patriarch.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.utils.NetworkUtils;

public abstract class BaseFragment extends Fragment {

    protected TextView titleView;
    protected TextView previousTextView;
    protected Button nextButton;

    protected ImmersionBar statusBarConfig;

    /**
     * Both are null by default, unlike the activity base, whose previous listener goes back. With
     * no listener set, the previous text is hidden.
     */
    protected View.OnClickListener previousClickListener;
    protected View.OnClickListener nextClickListener;

    /**
     * Starts false and is never changed by this class.
     */
    public boolean isLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initViews so the bound fields are ready inside it.
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Off by default because isStatusBarEnabled returns false, so statusBarConfig stays null
        // unless a subclass opts in.
        if (isStatusBarEnabled())
            initStatusBar();

        initData();
    }

    /**
     * 进行状态栏相关配置
     */
    protected void initStatusBar() {
        // ImmersionBar's fragment form, tied to both the host activity and this fragment.
        statusBarConfig = ImmersionBar
                .with(getActivity(), this);
        statusBarConfig.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (statusBarConfig != null) {
            statusBarConfig.destroy();
        }
    }

    protected abstract int getLayoutId();

    protected void initViews(View view) {

    }

    protected boolean isStatusBarEnabled() {
        return false;
    }

    protected void initData() {

    }

    /**
     * A subclass must call this with its root view after setting the listener fields. A null view
     * leaves all three view fields null, and the setters then do nothing.
     */
    protected void initTopBar(View view) {
        if (view == null)
            return;

        titleView = view.findViewById(R.id.title);
        previousTextView = view.findViewById(R.id.tv_previous);
        nextButton = view.findViewById(R.id.btn_next);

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
            } else {
                nextButton.setVisibility(View.GONE);
            }
        }

        // Only a non-empty getTitleText is applied; otherwise the title view keeps the layout's
        // text.
        if (titleView != null && !TextUtils.isEmpty(getTitleText())) {
            setTitleText(getTitleText());
        }
    }


    protected CharSequence getTitleText() {
        return "";
    }

    public void setTitleText(CharSequence title) {
        try {
            titleView.setText(title);
        } catch (Exception e) {
        }
    }

    /**
     * An id of 0 removes the right-hand drawable. Otherwise bounds are set to the drawable's
     * minimum size, as setCompoundDrawables requires.
     */
    public void setNextIcon(int imgId) {
        Drawable nextDrawable = null;
        if (imgId != 0) {
            nextDrawable = getResources().getDrawable(imgId);
            nextDrawable.setBounds(0, 0, nextDrawable.getMinimumWidth(), nextDrawable.getMinimumHeight());
        }
        try {
            nextButton.setCompoundDrawables(null, null, nextDrawable, null);
        } catch (Exception e) {
        }
    }


    /**
     * 检查网络连接状态
     */
    public boolean checkNetwork() {
        // Returns false after a network_off toast when no connection is available.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast(getString(R.string.network_off));
            return false;
        }

        return true;
    }

    /**
     * 弹出显示信息
     *
     * @param txt 信息内容
     */
    public final void showToast(CharSequence txt) {
        try {
            Toast.makeText(getActivity(), txt,
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }
}
