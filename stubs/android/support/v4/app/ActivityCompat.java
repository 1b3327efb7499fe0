// Stand-in for the Android support library, which no registry reachable here serves.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/** Runtime permissions, handed on to the framework. */
public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
