/*
 * Fragment base that looks up toolbar views in a root view it is given: the view with id toolbar
 * is made visible if it is a RelativeLayout, and the title, previous and next views are kept in
 * private fields. initToolbar must be handed the fragment's inflated root, as BaseFragment does in
 * initView.
 */
package com.smart.android.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 封装标题栏Fragment
 */
public abstract class ToolbarFragment extends Fragment {

    /**
     * 标题栏变量
     */
    private boolean toolbarVisible = true;//标题栏是否可见

    private RelativeLayout toolbarLayout;

    private TextView titleView;

    private ImageButton previousButton;

    private Button nextButton;

    private ImageButton nextImageButton;


    protected void initToolbar(View view) {

        View maybeToolbarLayout = view.findViewById(R.id.toolbar);
        // Any other view type under that id is left as it is and the field stays null.
        if (maybeToolbarLayout instanceof RelativeLayout) {
            toolbarLayout = (RelativeLayout) maybeToolbarLayout;
            toolbarLayout.setVisibility(View.VISIBLE);
        }

        // 标题
        titleView = view.findViewById(R.id.tv_toolbar_title);

        // 前一项
        previousButton = view.findViewById(R.id.image_toolbar_previous);

        // 下一项
        nextImageButton = view.findViewById(R.id.image_toolbar_next);
        nextButton = view.findViewById(R.id.btn_toolbar_next);
    }

}
