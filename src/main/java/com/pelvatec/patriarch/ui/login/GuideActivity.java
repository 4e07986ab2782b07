/*
 * Shows the first-run guide. A ViewPager pages through the fixed guideImages drawables via
 * VpAdapter, and btndo stays hidden except while the last page is current. Tapping btndo calls
 * setGuideVersion on the device preferences, opens MainActivity if the session is logged in or
 * LoginActivity otherwise, and finishes this screen.
 */
package com.pelvatec.patriarch.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.BarHide;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.base.BaseActivity;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.btndo)
    TextView btndo;
    @BindView(R.id.in_ll)
    LinearLayout mIn_ll;

    /**
     * Pages appear in this array's order; the last index (1 here) is the page that reveals btndo.
     */
    private static int[] guideImages = new int[]{
            R.drawable.ic_tag_yd_1,
            R.drawable.ic_tag_yd_2
    };
    @BindView(R.id.guide_ViewPager)
    ViewPager guide_ViewPager;
    private VpAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        statusBarConfig.with(this).fitsSystemWindows(true).statusBarColor(R.color.transparent).statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).statusBarAlpha(1f).init();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts invisible rather than gone, so it keeps its space in the layout while hidden.
        btndo.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        guide_ViewPager.setOffscreenPageLimit(3);
        adapter = new VpAdapter(getFragmentActivity(), guideImages);
        guide_ViewPager.setAdapter(adapter);
        initPlaceholder();
        initPageListener();
    }

    private void initPageListener() {
        guide_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost page in view. While swiping from page 0 to page 1 it
                // stays 0, so the button stays hidden until page 1 settles; swiping back from page
                // 1 makes it 0 at once and hides the button.
                if (position == guideImages.length - 1) {
                    btndo.setVisibility(View.VISIBLE);
                }
                if (position != guideImages.length - 1 && btndo.getVisibility() == View.VISIBLE) {
                    btndo.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Applies the same rule when a page is selected. Both checks compare against
                // guideImages.length - 1, so adding images moves the button to the new last page.
                if (position == guideImages.length - 1) {
                    btndo.setVisibility(View.VISIBLE);
                }
                if (position != guideImages.length - 1 && btndo.getVisibility() == View.VISIBLE) {
                    btndo.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.btndo)
    public void click() {
        SessionManager.getInstance().getDevicePrefs().setGuideVersion(134);
        if (SessionManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(getFragmentActivity(), MainActivity.class));
        } else {
            startActivity(new Intent(getFragmentActivity(), LoginActivity.class));
        }
        // finish() takes the guide off the back stack, so Back does not return to it.
        finish();
    }

    private void initPlaceholder() {
    }

    /**
     * Creates one inflated listitem_guide view per image. instantiateItem returns that view itself
     * as the page key, which is why isViewFromObject is an identity check.
     */
    public class VpAdapter extends PagerAdapter {

        private int[] imageIds;
        private Context context;

        public VpAdapter(Context context, int[] imageIds) {
            this.imageIds = imageIds;
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated with a null root, so the root's XML layout parameters are not applied
            // before container.addView.
            LinearLayout linear = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listitem_guide, null);
            ImageView ivlogo = linear.findViewById(R.id.ivlogo);

            ivlogo.setImageResource(imageIds[position]);

            container.addView(linear);

            return linear;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged() is called, so all pages are rebuilt.
            return POSITION_NONE;
        }
    }
}
