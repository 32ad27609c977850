package com.alridex.msj.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Pager adapter over the list passed in, which is stored, not copied. Edits made through
 * getFragments() bypass refreshFragments, so the pager is not told about them. Item ids are
 * fragment hash codes, so a fragment keeps its id when it moves.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    private List<Fragment> fragments;
    /**
     * Maps id to position as of the last finished refresh. During notifyDataSetChanged it still
     * holds the old positions.
     */
    private SparseArray<String> idIndex;
    /**
     * Maps id to position after the pending change. It is rebuilt before notifyDataSetChanged so
     * that getItemPosition can compare it with idIndex.
     */
    private SparseArray<String> idIndexSnapshot;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = list;
        this.idIndex = new SparseArray<>();
        this.idIndexSnapshot = new SparseArray<>();

        rebuildIdIndex();
        rebuildIdSnapshot();
    }

    /**
     * Rebuilds the id index from the fragments in the adapter instance.
     */
    private void rebuildIdIndex() {
        idIndex.clear();
        for (int i = 0; i < fragments.size(); i++)
        {
            // Hash codes fit in an int, so the cast loses nothing. Two fragments with equal hash
            // codes share one key, and the later position wins. Positions are stored as strings
            // and compared with equals.
            idIndex.put((int) getItemId(i), String.valueOf(i));
        }
    }

    /**
     * Rebuilds a snapshot of the current ID index.
     */
    private void rebuildIdSnapshot()
    {
        idIndexSnapshot.clear();
        for (int i = 0; i < fragments.size(); i++)
        {
            idIndexSnapshot.put((int) getItemId(i), String.valueOf(i));
        }
    }

    /**
     * Runs inside notifyDataSetChanged. A fragment missing from the new snapshot is dropped. One
     * whose position differs between the old index and the snapshot returns POSITION_NONE, so it
     * is rebuilt in its new slot. For example, inserting at 0 moves an id from "0" to "1", and
     * that fragment gets POSITION_NONE.
     */
    @Override
    public int getItemPosition(Object object) {
        final int id = object.hashCode();
        final String idIndexValue = idIndexSnapshot.get(id);
        if (idIndexValue == null)
        {
            return POSITION_NONE;
        }
        final int size = idIndex.size();
        for (int i = 0; i < size; ++i)
        {
            final int idIndexKey = idIndex.keyAt(i);
            if (idIndexKey == id)
            {
                if (idIndexValue.equals(idIndex.get(idIndexKey)))
                {
                    return POSITION_UNCHANGED;
                }
                else
                {
                    return POSITION_NONE;
                }
            }
        }

        // An id that is in the snapshot but not in the old index was just added, and is reported
        // unchanged.
        return POSITION_UNCHANGED;
    }

    /**
     * Replaces a fragment with another.
     *
     * @param current     Fragment that should be replaced
     * @param replacement Fragment that should be used instead
     */
    public void replaceFragment(final Fragment current, final Fragment replacement) {
        final int index = this.fragments.indexOf(current);
        if(index == -1)
            return;

        // The old fragment is removed through the manager before the list changes, so the pager
        // never sees it again.
        this.commitRemoval(current);
        this.fragments.set(index, replacement);

        this.refreshFragments();
    }

    /**
     * Sets a fragment, replacing the one that was on specified position.
     *
     * @param position    Position of fragment that should be replaced
     * @param replacement Fragment that should be used instead
     */
    public void setFragment(final int position, final Fragment replacement) {
        // position must be in 0..size-1, or List.get throws.
        this.commitRemoval(this.fragments.get(position));
        this.fragments.set(position, replacement);

        this.refreshFragments();
    }

    /**
     * Removes a Fragment.
     *
     * @param fragment Fragment that should be removed
     */
    public void removeFragment(final Fragment fragment) {
        // The removal transaction runs even when the fragment was not in the list.
        this.fragments.remove(fragment);
        this.commitRemoval(fragment);

        this.refreshFragments();
    }

    /**
     * Removes a Fragment at specified position.
     *
     * @param position Position of fragment that should be removed
     */
    public void removeFragmentAt(final int position) {
        final Fragment fragment = this.fragments.get(position);
        this.fragments.remove(fragment);
        this.commitRemoval(fragment);

        this.refreshFragments();
    }

    /**
     * Adds a Fragment at the end of ViewPager.
     *
     * @param fragment Fragment that should be added
     */
    public void addFragment(final Fragment fragment) {
        this.fragments.add(fragment);
        this.refreshFragments();
    }

    /**
     * Inserts a Fragment at specified position.
     *
     * @param position Position on which the Fragment should be inserted
     * @param fragment Fragment that should be inserted
     */
    public void insertFragment(final int position, final Fragment fragment) {
        this.fragments.add(position, fragment);
        this.refreshFragments();
    }

    /**
     * Order matters. The snapshot must describe the new list before getItemPosition is called. The
     * index is rebuilt only afterwards, so during the notify it still holds the old positions.
     */
    private void refreshFragments() {
        this.rebuildIdSnapshot();
        this.notifyDataSetChanged();
        this.rebuildIdIndex();
    }

    /**
     * commitNow runs the removal synchronously, so the fragment is already gone when the pager
     * rebuilds.
     */
    private void commitRemoval(final Fragment fragment) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitNow();

    }

    /**
     * FragmentPagerAdapter tags the fragments it adds by this id. A replacement fragment therefore
     * gets a new id and is not mistaken for the one it replaced.
     */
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
