// Stand-in for the Android support library, which no registry reachable here serves.
package android.support.v4.app;

/** Hands fragment transactions on to the activity's framework fragment manager. */
public class FragmentManager {

    final android.app.FragmentManager mFragmentManager;

    /**
     * Only holds the framework manager; it has none of the support class's methods.
     */
    public FragmentManager(android.app.FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }
}
