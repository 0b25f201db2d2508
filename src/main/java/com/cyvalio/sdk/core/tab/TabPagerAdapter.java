/*
 * Feeds a ViewPager from two parallel lists: fragments drive getCount and getItem, titles drive
 * getPageTitle. Both lists can be filled through constructors, the set/add methods, or
 * addFragment, which appends a fragment and its title together. The list setters ignore null or
 * empty input, so they never empty a list. getCount follows only the fragment list, so each
 * position asked for a title needs a matching entry in titles, or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package com.cyvalio.sdk.core.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 滑动页面适配器FragmentPagerAdapter
 */

public class TabPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments = new ArrayList<T>();
    private List<String> titles = new ArrayList<String>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Arrays.asList wraps the array, and setFragments then copies its items into the adapter's own
     * list.
     */
    public TabPagerAdapter(FragmentManager fm, T[] fragments) {
        this(fm, Arrays.asList(fragments));
    }

    public TabPagerAdapter(FragmentManager fm, int behavior, T[] fragments) {
        this(fm, behavior, Arrays.asList(fragments));
    }

    public TabPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        setFragments(fragments);
    }

    public TabPagerAdapter(FragmentManager fm, int behavior, List<T> fragments) {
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

    public TabPagerAdapter addFragment(T fragment, String title) {
        // A null fragment is skipped together with its title, keeping both lists the same length.
        if (fragment != null) {
            fragments.add(fragment);
            titles.add(title);
        }
        return this;
    }

    public TabPagerAdapter setFragments(List<T> mFragments) {
        // Null or an empty list leaves the current fragments unchanged, so this cannot be used to
        // clear the adapter.
        if (mFragments != null && mFragments.size() > 0) {
            fragments.clear();
            fragments.addAll(mFragments);
        }
        return this;
    }

    public TabPagerAdapter addFragments(List<T> mFragments) {
        if (mFragments != null && mFragments.size() > 0) {
            fragments.addAll(mFragments);
        }
        return this;
    }

    public List<String> getTitles() {
        return titles;
    }

    public TabPagerAdapter setTitles(List<String> mTitles) {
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
    public TabPagerAdapter addTitles(List<String> mTitles) {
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
