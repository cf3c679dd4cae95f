/*
 * Carries out the row actions that SceneAdapter reports for the scene screen. Deselecting clears a
 * scene's flag and refreshes the list, menu and list height. Activating asks the selected bridge
 * to apply the scene, with results going to ActivateSceneListener. Selecting is capped at five;
 * below that it opens the icon picker, whose result HueSceneFragment.onActivityResult applies to
 * pendingScene.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.philips_hue.PhilipsHueScene;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHScene;

final class SceneActionHandler implements SceneEventListener {
    final HueSceneFragment fragment;

    SceneActionHandler(HueSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDeselect(PhilipsHueScene scene) {
        // The row is redrawn, and re-sorted, as an available scene.
        scene.setIsSelected(false);
        this.fragment.sceneAdapter.notifyDataSetChanged();
        FragmentActivity activity = this.fragment.getMqttActivity();
        // Rebuilds the menu, so Next or Done hides when the last selection goes.
        activity.invalidateOptionsMenu();
        Utils.setListViewHeightByChildren(this.fragment.sceneList);
    }

    @Override
    public final void onActivate(PhilipsHueScene scene) {
        PHScene phScene = scene.getPhScene();
        phScene.getSceneIdentifier();
        PHBridge bridge = this.fragment.hueSdk.getSelectedBridge();
        PHScene sceneToActivate = scene.getPhScene();
        String sceneId = sceneToActivate.getSceneIdentifier();
        String groupId = "0";
        ActivateSceneListener listener = new ActivateSceneListener(this);
        // The call returns before the bridge answers, and success or error arrives later on the
        // ActivateSceneListener.
        bridge.activateScene(sceneId, groupId, listener);
    }

    @Override
    public final void onSelect(PhilipsHueScene scene) {
        int selectedCount = this.fragment.sceneAdapter.countSelected();
        int maxSelected = 5;
        // The count is taken before this scene is added, so five selected refuses a sixth, while
        // four selected lets this one through to make five.
        if (selectedCount >= maxSelected) {
            FragmentActivity activity = this.fragment.getMqttActivity();
            HueSceneFragment titleFragment = this.fragment;
            int titleRes = R.string.ph_scene_selection_limit_title;
            String title = titleFragment.getString(titleRes);
            HueSceneFragment bodyFragment = this.fragment;
            int bodyRes = R.string.ph_scene_selection_limit_body;
            String body = bodyFragment.getString(bodyRes);
            Utils.showAlert(activity, title, body);
        } else {
            // Stored here because the picker's result carries icon data and no reference to the
            // scene.
            this.fragment.pendingScene = scene;
            FragmentActivity activity = this.fragment.getMqttActivity();
            Class<?> targetClass = ActivitiesPhilipsHueSelectIconActivity.class;
            Intent intent = new Intent(activity, targetClass);
            String sceneName = scene.getPhSeneDisplayName();
            intent.putExtra("SCENE_NAME", sceneName);
            // The selected scenes' icon bit numbers are summed and sent as SELECTED_ICONS; for
            // example, scenes with 2 and 8 give 10.
            int selectedIcons = this.fragment.sceneAdapter.sumIconBits();
            intent.putExtra("SELECTED_ICONS", selectedIcons);
            HueSceneFragment hostFragment = this.fragment;
            // Must match the 1500 checked in HueSceneFragment.onActivityResult.
            int requestCode = 1500;
            hostFragment.startActivityForResult(intent, requestCode);
        }

    }
}
