// Stand-in for the Android support library, which no registry reachable here serves.
package android.support.v7.widget;

import android.content.Context;

/** A vertical list, the only layout that RecyclerView's ListView gives. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
