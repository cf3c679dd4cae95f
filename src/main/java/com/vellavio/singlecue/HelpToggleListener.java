/*
 * Shows or hides the scene screen's help panel when the help toggle changes. Both directions use a
 * 500 ms translate animation with an accelerate interpolator and fill-after. Each direction is
 * skipped when the panel already has the target visibility, so repeated events do not replay the
 * slide. HelpItemClickListener hides the panel in the same way.
 */
package com.vellavio.singlecue;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

final class HelpToggleListener implements OnToggleChangeListener {
    private HueSceneFragment fragment;

    HelpToggleListener(HueSceneFragment fragment) {
        this.fragment = fragment;
    }

    // Slides the help panel in when checked and out when unchecked
    @Override
    public final void onToggleChanged(ToggleImageButton button, boolean checked) {
        if (checked) {
            int visibility = this.fragment.helpLayout.getVisibility();
            // 0 is View.VISIBLE. The panel slides up from one panel height below into its place;
            // for example, it starts 300 px lower when the panel is 300 px tall.
            int visible = 0;
            if (visibility != visible) {
                TranslateAnimation animation = new TranslateAnimation(
                        0.0F,
                        0.0F,
                        (float) this.fragment.helpLayout.getHeight(),
                        0.0F
                );
                animation.setDuration(500L);
                animation.setFillAfter(true);
                AccelerateInterpolator interpolator = new AccelerateInterpolator(1.0F);
                animation.setInterpolator(interpolator);
                this.fragment.helpLayout.startAnimation(animation);
                // Setting visibility right after starting the animation lets the next event see
                // the new state.
                this.fragment.helpLayout.setVisibility(visible);
            }

        } else {
            int visibility = this.fragment.helpLayout.getVisibility();
            // 4 is View.INVISIBLE. The panel slides from its place down by its own height.
            int invisible = 4;
            if (visibility != invisible) {
                TranslateAnimation animation = new TranslateAnimation(
                        0.0F,
                        0.0F,
                        0.0F,
                        (float) this.fragment.helpLayout.getHeight()
                );
                animation.setDuration(500L);
                AccelerateInterpolator interpolator = new AccelerateInterpolator(1.0F);
                animation.setInterpolator(interpolator);
                animation.setFillAfter(true);
                this.fragment.helpLayout.startAnimation(animation);
                this.fragment.helpLayout.setVisibility(invisible);
            }

        }
    }
}
