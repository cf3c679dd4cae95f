/*
 * Click listener tied to one scene from a scene row. A tap passes that scene to the adapter's
 * current action listener through onActivate, which SceneActionHandler turns into a bridge
 * request.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.model.philips_hue.PhilipsHueScene;

final class ActivateClickListener implements View.OnClickListener {
    private SceneAdapter adapter;
    private PhilipsHueScene scene;

    ActivateClickListener(SceneAdapter adapter, PhilipsHueScene scene) {
        this.adapter = adapter;
        this.scene = scene;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.actionListener.onActivate(this.scene);
    }
}
