// Stand-in for the Android support library, which no registry reachable here serves.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A scrolling row of tabs, one a page of a ViewPager with its title; a tapped tab shows its page. */
public class TabLayout extends HorizontalScrollView {

    private final LinearLayout mTabStrip;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip);
    }

    /**
     * Unlike the library's TabLayout, which adds no tabs when the pager has no adapter, this stub
     * throws in that case; it also builds plain TextView tabs instead of the library's own tab
     * views.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        mTabStrip.removeAllViews();
        FragmentPagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setPadding(32, 24, 32, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                    viewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? Color.rgb(0x1A, 0x23, 0x7E) : Color.rgb(0xC5, 0xCA, 0xE9));
            tab.setTextColor(selected ? Color.WHITE : Color.BLACK);
        }
    }
}
