// Stand-in for the Android support library, which no registry reachable here serves.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Shows one page of its adapter at a time: the first once the adapter is set, then the chosen one. */
public class ViewPager extends FrameLayout {

    private FragmentPagerAdapter mAdapter;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(0);
    }

    public FragmentPagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int item) {
        // Builds only this page; the support pager also keeps neighbours.
        mAdapter.instantiateItem(this, item);
    }
}
