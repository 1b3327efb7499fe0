/*
 * Supplies a view pager with fragments and their tab titles kept in two parallel lists. AddFragmet
 * appends to both lists at once, so the same index in each refers to the same page.
 */
package com.dorritec.ethiogebeta;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IntViewpageAdapter extends FragmentPagerAdapter {


    private final List<Fragment> ilstFragment = new ArrayList<>();
    private final List<String> ilstTitles = new ArrayList<>();

    public IntViewpageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ilstFragment.get(position);
    }

    @Override
    public int getCount() {
        // The count is taken from the titles list, which AddFragmet keeps the same length as the
        // fragment list, so valid positions run from 0 to count minus one.
        return ilstTitles.size();
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position){
        return ilstTitles.get(position);
    }
    public void AddFragmet(Fragment fragment,String title){
        ilstFragment.add(fragment);
        ilstTitles.add(title);
    }
}
