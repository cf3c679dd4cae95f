/*
 * Click listener for the delete button on a selected scene row. It passes its scene to the
 * adapter's action listener as onDeselect, which puts the scene back among the available ones.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.model.philips_hue.PhilipsHueScene;

final class DeleteClickListener implements View.OnClickListener {
    private SceneAdapter adapter;
    private PhilipsHueScene scene;

    DeleteClickListener(SceneAdapter adapter, PhilipsHueScene scene) {
        this.adapter = adapter;
        this.scene = scene;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.actionListener.onDeselect(this.scene);
    }
}
