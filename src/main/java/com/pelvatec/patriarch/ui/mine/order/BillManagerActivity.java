/*
 * Shows the order screen as four tabs, each holding a BillListFragment. Titles and fragments are
 * added in the same order, so title i labels page i in PagersManagerAdapter. The pages' argument
 * pairs are (0,0), (101,0), (102,-102) and (102,102), matching the filter codes noted in
 * BillListFragment.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.gxz.PagerSlidingTabStrip;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class BillManagerActivity extends BaseActivity {
     @BindView(R.id.tabs)
     PagerSlidingTabStrip tabLayout;
     @BindView(R.id.viewpager)
     ViewPager viewpager;
     private ArrayList<String> titles = new ArrayList<>();
    private PagersManagerAdapter adapter;
    private FragmentManager fragmentManager;

    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
         titles.add("全部");
        titles.add("待付款");
         titles.add("待参与");
        titles.add("已参与");

        fragmentManager=getSupportFragmentManager();
        adapter=new PagersManagerAdapter(fragmentManager,titles);
        adapter.addFragment(BillListFragment.newInstance(0,0));
        adapter.addFragment(BillListFragment.newInstance(101,0));
         adapter.addFragment(BillListFragment.newInstance(102,-102));
        adapter.addFragment(BillListFragment.newInstance(102,102));

         // A limit of 4 covers all four pages, so switching tabs keeps each list loaded instead of
         // rebuilding it.
         viewpager .setOffscreenPageLimit(4);
        viewpager.setAdapter(adapter);
         // Linked after setAdapter so the tab strip finds the adapter and its page titles.
         tabLayout.setViewPager(viewpager);

    }


    @Override
    protected void initData() {
        super.initData();


    }
    @Override
    protected CharSequence getTitleText() {
        return "我的订单";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_manager;
    }
}
