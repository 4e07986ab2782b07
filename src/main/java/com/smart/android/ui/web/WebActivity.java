/*
 * Hosts a WebFragment. start packs the title, address and cookie text into the intent. View setup
 * shows the title and finds the progress bar. Data setup passes the extras, the bar and the title
 * view to a new fragment and places it in the fragment container. A back press goes back in the
 * page history first and closes the activity only when there is no history left.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.R;

/**
 * 加载h5 页面
 */
public class WebActivity extends BaseActivity {


    ProgressBar progressBar;

    private WebFragment webFragment;

    public static void start (Context context, String title, String url, String cookies) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("uri", url);
        intent.putExtra("str", title);
        intent.putExtra("cookies", cookies);
        context.startActivity(intent);
    }

    /**
     * 启动
     *
     * @param url     url
     * @param cookies cookies
     */
    public static void start (Context context, String url, String cookies) {
        // Passes an empty title, so the bar stays blank until the page reports its own title
        // through the fragment's title view.
        start(context, "", url, cookies);
    }

    /**
     * 获取layoutID
     *
     * @return res ID
     */
    @Override
    protected int getLayoutId () {
        return R.layout.uf_activity_web;
    }

    @Override
    public void initViews () {
        super.initViews();
        progressBar = findViewById(R.id.pb);
        setTitleText(getIntent().getStringExtra("str"));

    }


    @Override
    public void initData () {
        super.initData();
        webFragment = WebFragment.newInstance(getIntent().getStringExtra("uri"), getIntent().getStringExtra("cookies"));
        webFragment.setProgressBar(progressBar);
        webFragment.setTitleView(getTitleView());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, webFragment, "tag_web").commit();

    }


    @Override
    public void onBackPressed () {
        // getHelper is null when the fragment returned early from initData for lack of arguments,
        // so the plain back action is used then.
        if (webFragment.getHelper() != null) {
            if (webFragment.getHelper().canGoBack()) {
                webFragment.getHelper().goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
