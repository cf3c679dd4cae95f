/*
 * Wizard screen where the user picks Hue scenes for an activity's act device. onCreateView wires
 * the help panel and lists and reads the activity model from the host. It then registers an SDK
 * listener and loads scenes from the selected bridge's resource cache into the scenes list.
 * SceneAdapter sorts and shows that list, and the listener classes read and change it. Selecting a
 * scene goes through an icon picker whose result comes back to pendingScene in onActivityResult.
 * pushSceneList writes the list back to the act device, and onDone also saves the model, while the
 * Next, swipe and Done controls depend on edit mode and on having a selection.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActDevice;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.philips_hue.PhilipsHueScene;
import com.philips.lighting.hue.sdk.PHHueSDK;
import com.philips.lighting.hue.sdk.PHNotificationManager;
import com.philips.lighting.hue.sdk.PHSDKListener;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHBridgeResourcesCache;
import com.philips.lighting.model.PHScene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint({"ValidFragment"})
public final class HueSceneFragment extends ScreenFragment {
    // Set in onCreateView only when the activity model is present. refreshScenes and
    // SceneActionHandler.onActivate read the selected bridge from it.
    PHHueSDK hueSdk;
    // Help panel: hidden in onCreateView, then slid in and out by HelpToggleListener and
    // HelpItemClickListener.
    LinearLayout helpLayout;
    ToggleImageButton helpToggle;
    // After each data change its height is reset to fit its rows through
    // Utils.setListViewHeightByChildren.
    ListView sceneList;
    // Built after the first refreshScenes, so it is null during that first load. pushSceneList and
    // the visibility methods read through it.
    SceneAdapter sceneAdapter;
    // Shared by the adapter, comparator and listeners. refreshScenes clears and refills it in
    // place, and SceneAdapter re-sorts it on every notifyDataSetChanged.
    List<PhilipsHueScene> scenes;
    // Scene whose icon is being chosen. SceneActionHandler.onSelect sets it before launching the
    // picker, and onActivityResult completes it.
    PhilipsHueScene pendingScene;
    // Taken from the host's ActivityCallbacks. When it is null, onCreateView skips all scene
    // setup.
    private SCActivity activityModel;
    // Selected Hue act device. refreshScenes uses it to restore earlier selections, icons and time
    // stamps.
    private SCActDevice actDevice;
    // True when hosted by ActivitiesEditActivity. It chooses between the Next and swipe controls
    // and the Done control.
    private boolean editing;
    private TextView notInListText;
    private ListView helpList;
    // Built in each constructor, so whichever one Android or newInstance uses leaves a listener
    // ready for onCreateView to register.
    private PHSDKListener sdkListener;

    // Android re-creates fragments through a public no-argument constructor, so one is kept beside
    // the position-taking one.
    public HueSceneFragment() {
        this.sdkListener = new HueSdkListener(this);
    }

    private HueSceneFragment(int position) {
        super(position);
        this.sdkListener = new HueSdkListener(this);
    }

    // Factory for new screens. The position goes to ScreenFragment's constructor.
    public static HueSceneFragment newInstance(int position) {
        HueSceneFragment fragment = new HueSceneFragment(position);
        return fragment;
    }

    // Drops every scene whose name contains " off "
    private static void removeOffScenes(List<PHScene> sceneList) {
        Iterator iterator = sceneList.iterator();

        while (true) {
            while (true) {
                String lowerName;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    PHScene scene = (PHScene) iterator.next();
                    String name = scene.getName();
                    // Lowercasing makes the match ignore case, and the surrounding spaces need
                    // "off" as a word inside the name. For example, "Lights OFF now" is dropped,
                    // but "Off" and "Turn off" are kept.
                    lowerName = name.toLowerCase();
                } while (!lowerName.contains(" off "));

                // Removing through the iterator lets the list shrink while it is walked, and it
                // changes the list the caller passed in.
                iterator.remove();
            }
        }
    }

    // Rebuilds scenes from the selected bridge's cached scenes. It empties the list and drops "
    // off " scenes, then wraps each remaining PHScene in a PhilipsHueScene. A scene the act device
    // has selected is marked selected and gets its saved icon name, bit number and time stamp.
    final void refreshScenes() {
        if (this.scenes == null) {
            this.scenes = new ArrayList<>();
        } else {
            this.scenes.clear();
        }

        // The adapter is null on the first call from onCreateView. On later calls the adapter
        // hears of the emptied list before the bridge cache is read.
        if (this.sceneAdapter != null) {
            this.sceneAdapter.notifyDataSetChanged();
        }

        PHBridge bridge = this.hueSdk.getSelectedBridge();
        // Turns on the SDK heartbeat for the selected bridge, with interval 3000, before its
        // resource cache is read.
        this.hueSdk.enableHeartbeat(bridge, 3000L);
        PHBridge selectedBridge = this.hueSdk.getSelectedBridge();
        PHBridgeResourcesCache cache = selectedBridge.getResourceCache();
        List<PHScene> allScenes = cache.getAllScenes();
        removeOffScenes(allScenes);
        Iterator<PHScene> iterator = allScenes.iterator();

        while (iterator.hasNext()) {
            PHScene phScene = iterator.next();
            PhilipsHueScene scene = new PhilipsHueScene(phScene);
            // Matching is by scene identifier. A selected scene with no saved PhilipsHueScene
            // keeps whatever icon and time stamp a new PhilipsHueScene starts with.
            if (this.actDevice != null && this.actDevice.isSceneSelected(phScene.getSceneIdentifier())) {
                scene.setIsSelected(true);
                PhilipsHueScene savedScene = this.actDevice.getPHScene(phScene.getSceneIdentifier());
                if (savedScene != null) {
                    scene.setIconResourceName(savedScene.getIconResourceName());
                    scene.setIconBitNum(savedScene.getIconBitNum());
                    scene.setSelectedTimeStamp(savedScene.getSelectedTimeStamp());
                }
            }

            this.scenes.add(scene);
        }

        // This second notification re-sorts the list, putting selected scenes first, and resizes
        // the list view to the new rows.
        if (this.sceneAdapter != null) {
            this.sceneAdapter.notifyDataSetChanged();
            Utils.setListViewHeightByChildren(this.sceneList);
        }

    }

    // Stores the whole scenes list, unselected entries included, on the selected act device. Needs
    // activityModel and sceneAdapter to be set. A copy, as refreshScenes clears the list it reads back.
    final void pushSceneList() {
        this.activityModel.getPhilipsHueSelectedActDevice().setSceneList(new ArrayList<>(this.sceneAdapter.fragment.scenes));
    }

    @Override
    public final String getTitle() {
        int titleRes = R.string.main_menu_add_act;
        return this.getString(titleRes);
    }

    // Left empty, so ErrorRefresher's call after an SDK error changes nothing on this screen.
    @Override
    public final void refreshContent() {
    }

    // Writes the scenes to the act device first, so the act device is current before the Model
    // singleton copies the edited activity into its list and saves to shared preferences.
    // Returning true reports the step as finished.
    @Override
    public final boolean onDone() {
        this.pushSceneList();
        Model model = Model.getInstance(this.getActivity());
        model.updateCurrentEditActivityToList(this.getMqttActivity());
        Model sameModel = model;
        FragmentActivity activity = this.getMqttActivity();
        sameModel.saveToSharePreferences(activity);
        return true;
    }

    // Next shows outside edit mode once a scene is selected; for example, 0 selected hides it and
    // 1 shows it.
    @Override
    public final boolean isNextVisible() {
        boolean result;
        if (!this.editing && this.sceneAdapter.countSelected() > 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    // Same rule as isNextVisible, so swiping forward also needs a selection.
    @Override
    public final boolean isSwipeEnabled() {
        boolean result;
        if (!this.editing && this.sceneAdapter.countSelected() > 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final boolean isToolbarVisible() {
        return true;
    }

    // Saves the current list to the act device but does not reload scenes from the bridge.
    @Override
    public final void onRefresh() {
        this.pushSceneList();
    }

    @Override
    public final void onPrevious() {
    }

    @Override
    public final boolean isDoneVisible() {
        boolean result;
        // The editing counterpart of isNextVisible: saving needs edit mode and at least one
        // selected scene.
        if (this.editing && this.sceneAdapter.countSelected() > 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    // Completes a selection started by SceneActionHandler.onSelect. pendingScene gets the chosen
    // icon name and bit number, is marked selected and gets a selection time stamp. That time
    // stamp orders it among the selected scenes when the adapter re-sorts.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A picker closed with no data or no icon name leaves pendingScene as it was, still
        // unselected.
        if (requestCode == 1500 && data != null && data.hasExtra("ICON_RESOURCE_NAME")) {
            String iconResourceName = data.getStringExtra("ICON_RESOURCE_NAME");
            String resourceIdKey = "ICON_RESOURCE_ID";
            data.getIntExtra(resourceIdKey, 0);
            String bitNumKey = "ICON_BIT_NUM";
            int iconBitNum = data.getIntExtra(bitNumKey, 0);
            this.pendingScene.setIconResourceName(iconResourceName);
            this.pendingScene.setIconBitNum(iconBitNum);
            this.pendingScene.setIsSelected(true);

            this.pendingScene.setSelectedTimeStamp();
            this.sceneAdapter.notifyDataSetChanged();
            FragmentActivity activity = this.getMqttActivity();
            // Rebuilds the options menu, so Next or Done can appear now that a scene is selected.
            activity.invalidateOptionsMenu();
            Utils.setListViewHeightByChildren(this.sceneList);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutRes = R.layout.fragment_activities_philips_hue_light_recipes;
        View root = inflater.inflate(layoutRes, container, false);
        FragmentActivity fontActivity = this.getMqttActivity();
        int mainLayoutId = R.id.main_layout;
        View mainLayout = root.findViewById(mainLayoutId);
        Utils.applyFontRecursive(fontActivity, mainLayout, Utils.defaultFont);
        FragmentActivity titleActivity = this.getMqttActivity();
        int titleId = R.id.title_tv;
        View titleView = root.findViewById(titleId);
        Utils.applyFontRecursive(titleActivity, titleView, Utils.boldFont);
        // The view returned by super.onCreateView is not used; this method returns its own
        // inflated root.
        super.onCreateView(inflater, container, savedInstanceState);
        int sceneListId = R.id.scene_lv;
        this.sceneList = (ListView) root.findViewById(sceneListId);
        int notInListId = R.id.not_in_list_tv;
        this.notInListText = (TextView) root.findViewById(notInListId);
        TextView notInList = this.notInListText;
        NotInListClickListener notInListListener = new NotInListClickListener(this);
        notInList.setOnClickListener(notInListListener);
        Object hostActivity = this.getMqttActivity();
        boolean isEditing = hostActivity instanceof ActivitiesEditActivity;
        this.editing = isEditing;
        int helpListId = R.id.help_list_view;
        ListView helpListView = (ListView) root.findViewById(helpListId);
        this.helpList = helpListView;
        int helpArrayRes = R.array.help_ph_select_scene;
        String[] helpItems = this.getResources().getStringArray(helpArrayRes);
        HelpListAdapter helpAdapter = new HelpListAdapter(this, this.getMqttActivity(), helpItems);
        this.helpList.setAdapter(helpAdapter);
        ListView helpItemsView = this.helpList;
        HelpItemClickListener helpItemListener = new HelpItemClickListener(this);
        helpItemsView.setOnItemClickListener(helpItemListener);
        int helpLayoutId = R.id.help_linear_layout;
        this.helpLayout = (LinearLayout) root.findViewById(helpLayoutId);
        // 4 is View.INVISIBLE, so the help panel starts hidden to match the unchecked toggle.
        this.helpLayout.setVisibility(4);
        int helpButtonId = R.id.hlp_btn;
        this.helpToggle = (ToggleImageButton) root.findViewById(helpButtonId);
        ToggleImageButton toggle = this.helpToggle;
        HelpToggleListener toggleListener = new HelpToggleListener(this);
        toggle.setOnCheckedChangeListener(toggleListener);
        // Scene setup needs a live host and a scene list view. The cast assumes that any host
        // reaching this point implements ActivityCallbacks.
        if (this.getMqttActivity() != null && !this.getMqttActivity().isFinishing() && this.sceneList != null) {
            ActivityCallbacks callbacks = (ActivityCallbacks) this.getMqttActivity();
            this.activityModel = callbacks.getScActivity();
            Object currentActivity = this.getMqttActivity();
            boolean isEditActivity = currentActivity instanceof ActivitiesEditActivity;
            this.editing = isEditActivity;
            if (this.activityModel != null) {
                this.activityModel.getPhilipsHueSelectedDevice().getPHBridge();

                SCActDevice selectedActDevice = this.activityModel.getPhilipsHueSelectedActDevice();
                this.actDevice = selectedActDevice;
                // getInstance gives the SDK's shared instance. The app and device names are set on
                // it before the listener is registered.
                PHHueSDK sdk = PHHueSDK.getInstance();
                this.hueSdk = sdk;
                String appName = this.getString(R.string.app_name);
                this.hueSdk.setAppName(appName);
                String deviceName = Build.MODEL;
                this.hueSdk.setDeviceName(deviceName);
                PHNotificationManager notificationManager = this.hueSdk.getNotificationManager();
                PHSDKListener listener = this.sdkListener;
                // Once registered, scene-cache updates and SDK errors reach HueSdkListener, which
                // hands work back to this screen on the UI thread.
                notificationManager.registerSDKListener(listener);
                // Scenes load before the adapter exists, and the SceneAdapter constructor sorts
                // them once.
                this.refreshScenes();
                SceneAdapter adapter = new SceneAdapter(this, this.getMqttActivity());
                this.sceneAdapter = adapter;
                SceneActionHandler actionHandler = new SceneActionHandler(this);
                adapter.setActionListener(actionHandler);
                this.sceneList.setAdapter(this.sceneAdapter);
                // With no scenes left after the " off " filter, a dialog that cannot be cancelled
                // opens. Its retry button reloads scenes, and its cancel button just closes it.
                if (this.sceneAdapter.fragment.scenes.isEmpty()) {
                    AlertDialogFragment dialog = new AlertDialogFragment();
                    String title = this.getString(R.string.ph_mr_lonely_title);
                    dialog.setTitle(title);
                    dialog.setCancelable(false);
                    String body = this.getString(R.string.ph_mr_lonely_body);
                    dialog.setMessage(body);
                    String retryText = this.getString(R.string.try_again);
                    SceneRetryClickListener retryListener = new SceneRetryClickListener(this);
                    dialog.setPositiveButton(retryText, retryListener);
                    String cancelText = this.getString(R.string.cancel);
                    SceneDialogDismissListener dismissListener = new SceneDialogDismissListener();
                    dialog.setNegativeButton(cancelText, dismissListener);
                    FragmentActivity dialogActivity = this.getMqttActivity();
                    FragmentManager fragmentManager = dialogActivity.getSupportFragmentManager();
                    dialog.show(fragmentManager, "");
                }

                // The handler is made on the UI thread here, so RefreshRunnable re-sorts and
                // resizes the list there 500 ms after setup.
                Handler handler = new Handler();
                RefreshRunnable refreshRunnable = new RefreshRunnable(this);
                long delayMillis = 500L;
                handler.postDelayed(refreshRunnable, delayMillis);
            }
        }

        return root;
    }
}
