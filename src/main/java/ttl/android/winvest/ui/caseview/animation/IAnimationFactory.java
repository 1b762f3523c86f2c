package ttl.android.winvest.ui.caseview.animation;

import android.view.View;

/**
 * Factory for animating views change visibility states to be used in ShowcaseViews
 * for their entering and exiting animations. Implement this interface to change the behaviour
 * of these transitions.
 */
public interface IAnimationFactory {

    /**
     * Animates the view into sight over the given duration; the listener is called when the
     * animation starts.
     */
    public void fadeInView(View view, long duration, AnimationStartListener listener);

    /**
     * Animates the view out of sight over the given duration; the listener is called once the
     * animation ends.
     */
    public void fadeOutView(View view, long duration, AnimationEndListener listener);

    public interface AnimationStartListener {
        public void onAnimationStart();
    }

    public interface AnimationEndListener {
        public void onAnimationEnd();
    }

}
