/*
 * Backs a ViewPager with a mutable list of fragments and lets pages be added, removed or replaced
 * at runtime. Each fragment's hashCode is its item id and the key of two id-to-position maps.
 * refreshPages records the new positions, calls notifyDataSetChanged, and only afterwards records
 * them as current. So while the pager calls getItemPosition, the two maps hold the new layout and
 * the previous one.
 */
package com.alridex.msj.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class MyPageAdapter extends FragmentPagerAdapter{

    /**
     * This is the list passed to the constructor, which getFragments also returns; every mutator
     * below changes it in place and then calls refreshPages.
     */
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    //记录每个子页面的id
    private SparseArray<String> currentPositions;
    /**
     * Refilled with post-change positions before the pager is notified, while currentPositions
     * keeps the previous ones until after notification.
     */
    private SparseArray<String> snapshotPositions;

    public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;

        currentPositions = new SparseArray<>();
        snapshotPositions = new SparseArray<>();
        syncCurrentPositions();
        syncSnapshotPositions();
    }

    private void syncCurrentPositions() {
        currentPositions.clear();
        for (int i = 0; i < fragments.size(); i++) {
            // hashCode is an int, so intValue loses nothing; positions are stored as strings and
            // compared with equals.
            currentPositions.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    private void syncSnapshotPositions() {
        snapshotPositions.clear();
        for (int i = 0; i < fragments.size(); i++) {
            snapshotPositions.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    @Override
    public int getItemPosition(Object object) {
        int id = object.hashCode();
        String snapshotPosition = snapshotPositions.get(id);

        if (snapshotPosition == null) {
            return POSITION_NONE;
        }
        int size = currentPositions.size();
        for (int i = 0; i < size; i++) {
            int key = currentPositions.keyAt(i);
            if (key == id) {
                if (snapshotPosition.equals(currentPositions.get(key))) {
                    return POSITION_UNCHANGED;
                } else {
                    return POSITION_NONE;
                }
            }
        }
        // Reached when the id is in the snapshot but not among the previous positions.
        return POSITION_UNCHANGED;
    }

    public void replaceFragment(Fragment oldFragment, Fragment newFragment) {
        int index = fragments.indexOf(oldFragment);
        if (index == -1) {
            return;
        }
        removeFragmentNow(oldFragment);
        fragments.set(index, newFragment);
        refreshPages();
    }

    public void replaceFragmentAt(int index, Fragment newFragment) {
        Fragment oldFragment = fragments.get(index);
        removeFragmentNow(oldFragment);
        fragments.set(index, newFragment);
        refreshPages();
    }

    public void removeFragment(Fragment fragment) {
        fragments.remove(fragment);
        removeFragmentNow(fragment);
        refreshPages();
    }

    public void removeFragmentAt(int index) {
        Fragment fragment = fragments.get(index);
        fragments.remove(fragment);
        removeFragmentNow(fragment);
        refreshPages();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        refreshPages();
    }

    public void addFragmentAt(int index, Fragment fragment) {
        fragments.add(index, fragment);
        refreshPages();
    }

    private void refreshPages() {
        syncSnapshotPositions();
        notifyDataSetChanged();
        syncCurrentPositions();
    }

    private void removeFragmentNow(Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(fragment);
        // commitNow applies the removal synchronously, before the list changes and the pager is
        // notified.
        ft.commitNow();
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    public List<Fragment> getFragments() {
        return fragments;
    }
}
