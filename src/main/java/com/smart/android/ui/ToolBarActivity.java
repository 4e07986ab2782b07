/*
 * Activity base that finds an optional toolbar and title view in the content view, installs the
 * toolbar as the support action bar with a back arrow wired to onBackPressed, and binds
 * ButterKnife fields. initViews runs initToolbar then ButterKnife.bind, so it must follow
 * setContentView. setTitle with a resource id goes to the custom title view instead of the action
 * bar title.
 */
package com.smart.android.ui;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ToolBarActivity extends AppCompatActivity {
    private boolean titleEnabled = true;

    private Toolbar toolbar;

    private TextView titleView;

    private Button nextButton;
    private ImageButton nextImageButton;

    /**
     * Protected so subclasses can replace it before initToolbar runs; when null, the up arrow is
     * turned off.
     */
    protected View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ToolBarActivity.this.onBackPressed();
        }
    };

    protected void initToolbar() {
        titleView = findViewById(R.id.tv_toolbar_title);

        View maybeToolbar = findViewById(R.id.toolbar);
        // The toolbar id is used only when it names an appcompat Toolbar; any other view leaves
        // the field null and skips the action bar setup.
        if (maybeToolbar instanceof Toolbar) {
            toolbar = (Toolbar) maybeToolbar;
        }

        nextImageButton = findViewById(R.id.image_toolbar_next);
        nextButton = findViewById(R.id.btn_toolbar_next);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // 不显示默认的Title
                actionBar.setDisplayShowTitleEnabled(false);
                // 显示返回按钮
                actionBar.setDisplayHomeAsUpEnabled(navigationClickListener != null);
                toolbar.setNavigationOnClickListener(navigationClickListener);
            }
        }

    }


    public void initData() {
    }

    public void initViews() {
        initToolbar();
        ButterKnife.bind(this);
    }


    @Override
    public void setTitle(int titleId) {
        // Routes resource titles to the custom title view, since the action bar's own title is
        // hidden.
        setTitleText(getString(titleId));
    }

    protected void setTitleText(String title) {
        // With no tv_toolbar_title in the layout, or before initToolbar has run, the title is
        // dropped.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

}
