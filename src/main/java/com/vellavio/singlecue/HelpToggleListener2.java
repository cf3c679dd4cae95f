/*
 * Shows or hides the learning screen's help panel when the help toggle changes. Turning it on
 * slides the panel up from one panel height below into place; turning it off slides it down by the
 * same height. Both paths first check the current visibility, so switching to the state the panel
 * already has plays no animation. Each slide lasts 500 ms and speeds up as it goes.
 */
package com.vellavio.singlecue;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

final class HelpToggleListener2 implements OnToggleChangeListener {

    ////////////////////////////////////////////////////////////////////////////////////////////
    ////                             ----------------------                                ////
    ////                             -   MEMBER VARIABLES -                                ////
    ////                             ----------------------                                ////
    ////////////////////////////////////////////////////////////////////////////////////////////

    // fragment
    private ReverseLookupStartFragment fragment;

    ////////////////////////////////////////////////////////////////////////////////////////////
    ////                             ----------------------                                ////
    ////                             -    INITIALIZATION  -                                ////
    ////                             ----------------------                                ////
    ////////////////////////////////////////////////////////////////////////////////////////////

    HelpToggleListener2(final ReverseLookupStartFragment teachFragment) {
        super();
        this.fragment = teachFragment;
    }

    @Override
    public void onToggleChanged(final ToggleImageButton button, final boolean on) {
        if (on) {
            // Only a panel that is not yet visible is slid in.
            if (this.fragment.helpLayout.getVisibility() != LinearLayout.VISIBLE) {
                // Starts one panel height below and ends at offset 0; before layout, getHeight is
                // 0 and the panel simply appears without moving.
                final TranslateAnimation animation = new TranslateAnimation(0, 0,
                        this.fragment.helpLayout.getHeight(), 0);
                animation.setDuration(500);
                animation.setFillAfter(true);
                animation.setInterpolator(new AccelerateInterpolator(1.0f));
                this.fragment.helpLayout.startAnimation(animation);
                // Visibility is set right after the animation starts, so the panel moves in while
                // already visible, and setFillAfter keeps it at offset 0.
                this.fragment.helpLayout.setVisibility(LinearLayout.VISIBLE);
            }
        } else {
            // Only a panel that is not already hidden is slid out.
            if (this.fragment.helpLayout.getVisibility() != LinearLayout.INVISIBLE) {
                // This is the same slide as in the help list's first entry: 500 ms, accelerating,
                // and ending one panel height lower.
                final TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                        this.fragment.helpLayout.getHeight());
                animation.setDuration(500);
                animation.setInterpolator(new AccelerateInterpolator(1.0f));
                animation.setFillAfter(true);
                this.fragment.helpLayout.startAnimation(animation);
                this.fragment.helpLayout.setVisibility(LinearLayout.INVISIBLE);
            }
        }
    }
}
