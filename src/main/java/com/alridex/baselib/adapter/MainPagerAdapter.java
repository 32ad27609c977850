/*
 * Feeds a fixed list of fragments to a view pager. Position i shows fragments.get(i), and the page
 * count is the list size.
 */
package com.alridex.baselib.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alridex.baselib.base.BaseFragment;

import java.util.List;

/**
 * 描述:  通用adapter
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied. Changing the list without notifying the adapter leaves the
     * pager's count stale.
     */
    private List<BaseFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    //忽略父类finishUpdate中抛出的空指针异常
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {

        }
    }
    
}
