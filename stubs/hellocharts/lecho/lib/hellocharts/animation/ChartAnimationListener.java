/*
 * Stand-in for hellocharts (com.github.lecho:hellocharts-library), rewritten here instead of taken
 * from the registry: the app used a modified copy (PieChartView.setTouchAdditional). Only the
 * members the app calls.
 */
package lecho.lib.hellocharts.animation;

/** Start and end of a chart's data animation. */
public interface ChartAnimationListener {
    void onAnimationStarted();

    void onAnimationFinished();
}
