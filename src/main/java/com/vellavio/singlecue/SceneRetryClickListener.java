/*
 * Retry button of the empty-scene dialog. It reloads scenes through refreshScenes, then dismisses
 * the dialog, and does not reopen it if the list is still empty.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class SceneRetryClickListener implements DialogInterface.OnClickListener {
    private HueSceneFragment fragment;

    SceneRetryClickListener(HueSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.refreshScenes();
        dialog.dismiss();
    }
}
