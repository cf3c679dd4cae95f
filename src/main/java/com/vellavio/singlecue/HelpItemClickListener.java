/*
 * Handles taps on the scene screen's help list, acting on the first entry and ignoring the rest.
 * That entry shows an alert with its help title and body. It then slides the help panel down out
 * of view unless the panel is already hidden, and sets the help toggle back to unchecked through
 * setCheckedNoUpdate, so toggle and panel agree.
 */
package com.vellavio.singlecue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.components.ToggleImageButton;

final class HelpItemClickListener implements AdapterView.OnItemClickListener {
    private HueSceneFragment fragment;

    HelpItemClickListener(HueSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                FragmentActivity activity = this.fragment.getMqttActivity();
                String title = this.fragment.getString(R.string.ph_earth_to_hue_title);
                String body = this.fragment.getString(R.string.ph_earth_to_hue_body);
                Utils.showAlert(activity, title, body);
                // Slide the help panel out of view
                int visibility = this.fragment.helpLayout.getVisibility();
                // 4 is View.INVISIBLE, and the check skips the animation when the panel is already
                // hidden.
                int invisible = 4;
                if (visibility != invisible) {
                    // Moves the panel from its place down by its own height; for example, a 300 px
                    // panel ends 300 px lower. Fill-after keeps it there once the 500 ms animation
                    // ends.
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
                    // Visibility is updated right away, so the next toggle or tap sees the panel
                    // as hidden.
                    this.fragment.helpLayout.setVisibility(invisible);
                }

                ToggleImageButton toggle = this.fragment.helpToggle;
                toggle.setCheckedNoUpdate(false);
                break;
            default:
                break;
        }

    }
}
