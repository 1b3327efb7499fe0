// Stand-in for the Android support library, which no registry reachable here serves.
package android.support.v4.app;

import android.view.ViewGroup;

/** Pages of a ViewPager, each one a fragment shown in the pager through the fragment manager. */
public abstract class FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Shows the page's fragment in place of the one the container held. */
    public Object instantiateItem(ViewGroup container, int position) {
        // getItem runs on every visit; the support adapter reuses fragments it added.
        Fragment fragment = getItem(position);
        mFragmentManager.mFragmentManager.beginTransaction()
                .replace(container.getId(), fragment)
                .commitNow();
        return fragment;
    }
}
