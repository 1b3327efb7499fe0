// Stand-in for the Android support library, which no registry reachable here serves.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/** The framework's activity, with the support fragment manager over its own. */
public class AppCompatActivity extends Activity {

    /**
     * A new wrapper per call, where the support activity returns one manager.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
