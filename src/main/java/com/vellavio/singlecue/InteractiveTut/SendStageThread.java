/*
 * Background thread that picks one asset name and sends it through getStringValue to the active
 * cue's IP URL. It uses a SettingsStore built from the cue's IoT flag and serial number.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.SettingsStore;

final class SendStageThread extends Thread {
    private TutorialInterVideoActivity activity;
    private boolean clearFlag;
    private boolean resetFlag;
    private int stage;

    SendStageThread(TutorialInterVideoActivity activity2, boolean resetFlag2, boolean clearFlag2, int stage2) {
        this.activity = activity2;
        this.resetFlag = false;
        this.clearFlag = clearFlag2;
        this.stage = stage2;
    }

    @Override
    public final void run() {
        SettingsStore store = DeviceConnectionFactory.create(this.activity, this.activity.activeCue.isSupportIot(this.activity), this.activity.activeCue.getSerialNum());
        String url = this.activity.activeCue.getIpUrl();
        if (this.resetFlag) {
            store.getStringValue(url, TutorialAssets.loaderGifName());
        } else if (this.clearFlag) {
            store.getStringValue(url, TutorialAssets.sectionCompletedGifName());
        } else {
            store.getStringValue(url, TutorialAssets.videoFileName(this.activity.stage, this.stage));
        }
    }
}
