// Stand-in for the Android support library, which no registry reachable here serves.
package android.support.annotation;

/** Marks a value that is never null; documentation only. */
public @interface NonNull {
}
