// Stand-in for the Android support library, which no registry reachable here serves.
package android.support.v4.app;

/** The framework's fragment does the work: lifecycle, views, getContext, getActivity, startActivity. */
public class Fragment extends android.app.Fragment {
}
