/*
 * Serves fragments that were built ahead of time to a ViewPager by index, with tab titles taken
 * from a separate list. The page count comes only from the fragments list, so titles must hold at
 * least as many entries, or getPageTitle throws for the extra pages.
 */
package com.pelvatec.patriarch.ui.mine.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagersManagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public PagersManagerAdapter(FragmentManager fm,List titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(Fragment fragment){
        fragments.add(fragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
