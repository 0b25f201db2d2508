/*
 * Feeds a ViewPager from two parallel lists through FragmentStatePagerAdapter, which destroys
 * off-screen fragments and keeps only their saved state. Fragments drive getCount and getItem, and
 * titles drive getPageTitle. addFragment appends a fragment and its title together, and the list
 * setters ignore null or empty input. getCount follows only the fragment list, so each position
 * asked for a title needs a matching entry in titles, or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package com.cyvalio.sdk.core.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 滑动状态页面适配器 FragmentStatePagerAdapter
 */

public class TabStatePagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    private List<T> fragments = new ArrayList<T>();
    private List<String> titles = new ArrayList<String>();

    public TabStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabStatePagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Arrays.asList wraps the array, and setFragments then copies its items into the adapter's own
     * list.
     */
    public TabStatePagerAdapter(FragmentManager fm, T[] fragments) {
        this(fm, Arrays.asList(fragments));
    }

    public TabStatePagerAdapter(FragmentManager fm, int behavior, T[] fragments) {
        this(fm, behavior, Arrays.asList(fragments));
    }

    public TabStatePagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        setFragments(fragments);
    }

    public TabStatePagerAdapter(FragmentManager fm, int behavior, List<T> fragments) {
        super(fm, behavior);
        setFragments(fragments);
    }

    /**
     * Returns the adapter's own list, not a copy. None of the set/add methods call
     * notifyDataSetChanged, so an attached pager must be notified after a change.
     */
    public List<T> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    public TabStatePagerAdapter addFragment(T fragment, String title) {
        // A null fragment is skipped together with its title, keeping both lists the same length.
        if (fragment != null) {
            fragments.add(fragment);
            titles.add(title);
        }
        return this;
    }

    public TabStatePagerAdapter setFragments(List<T> mFragments) {
        // Null or an empty list leaves the current fragments unchanged, so this cannot be used to
        // clear the adapter.
        if (mFragments != null && mFragments.size() > 0) {
            fragments.clear();
            fragments.addAll(mFragments);
        }
        return this;
    }

    public TabStatePagerAdapter addFragments(List<T> mFragments) {
        if (mFragments != null && mFragments.size() > 0) {
            fragments.addAll(mFragments);
        }
        return this;
    }

    public List<String> getTitles() {
        return titles;
    }

    public TabStatePagerAdapter setTitles(List<String> mTitles) {
        if (mTitles != null && mTitles.size() > 0) {
            titles.clear();
            titles.addAll(mTitles);
        }
        return this;
    }

    /**
     * Appends without any check against the fragment count, so titles can end up longer or shorter
     * than fragments.
     */
    public TabStatePagerAdapter addTitles(List<String> mTitles) {
        if (mTitles != null && mTitles.size() > 0) {
            titles.addAll(mTitles);
        }
        return this;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
