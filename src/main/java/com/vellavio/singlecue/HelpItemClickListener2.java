/*
 * Reacts to taps in the learning screen's help list, and only the first entry does anything. It
 * slides the help panel down out of sight and clears the help toggle. It then asks the fragment
 * for a capture check and moves the host activity to its next screen, passing the display and code
 * names in a Bundle. Taps on any other position are ignored.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;

final class HelpItemClickListener2 implements AdapterView.OnItemClickListener {

    ////////////////////////////////////////////////////////////////////////////////////////////
    ////                             ----------------------                                ////
    ////                             -   MEMBER VARIABLES -                                ////
    ////                             ----------------------                                ////
    ////////////////////////////////////////////////////////////////////////////////////////////

    // fragment
    private ReverseLookupStartFragment fragment;

    HelpItemClickListener2(final ReverseLookupStartFragment teachFragment) {
        super();
        this.fragment = teachFragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        switch (position) {
            case 0:
                // The visibility check skips the slide when the panel is already hidden, so a
                // repeated tap does not play the animation again.
                if (this.fragment.helpLayout.getVisibility() != LinearLayout.INVISIBLE) {
                    // Moves from its place down by its own height over 500 ms; setFillAfter holds
                    // the end offset, and the visibility set after it lets later checks see the
                    // panel as hidden.
                    final TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                            this.fragment.helpLayout.getHeight());
                    animation.setDuration(500);
                    animation.setInterpolator(new AccelerateInterpolator(1.0f));
                    animation.setFillAfter(true);
                    this.fragment.helpLayout.startAnimation(animation);
                    this.fragment.helpLayout.setVisibility(LinearLayout.INVISIBLE);
                }

                // Unchecks the toggle so it matches the hidden panel.
                this.fragment.helpToggle.setCheckedNoUpdate(false);
                this.fragment.requestCapture();
                final Bundle arguments = new Bundle();
                arguments.putString("DISPLAY_NAME", this.fragment.
                        displayName);
                arguments.putString("CODE_NAME", this.fragment.codeName);
                // If the fragment is detached, getActivity returns null, so instanceof fails and
                // the null check in the else branch stops the call; an attached non-edit host must
                // be a DevicesActivity.
                if (this.fragment.getActivity() instanceof DevicesEditActivity) {
                    final DevicesEditActivity activity = (DevicesEditActivity) this.fragment.getActivity();
                    if (activity != null) {
                        activity.advanceWithArguments(arguments);
                    }
                } else {
                    final DevicesActivity activity = (DevicesActivity) this.fragment.getActivity();
                    if (activity != null) {
                        activity.advanceAlternateScreen(arguments);
                    }
                }
                break;

            default:
                break;
        }
    }
}
