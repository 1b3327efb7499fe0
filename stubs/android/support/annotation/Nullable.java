// Stand-in for the Android support library, which no registry reachable here serves.
package android.support.annotation;

/** Marks a value that may be null; documentation only. */
public @interface Nullable {
}
