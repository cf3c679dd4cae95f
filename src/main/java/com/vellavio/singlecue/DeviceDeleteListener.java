/*
 * Confirm handler of the device delete dialog. It removes the device from the shared Model list,
 * does cleanup for Nest or Alexa devices, refreshes the list view, deletes the user activities the
 * device was in, reports an analytics event and saves the Model. DevicesMenuItemListener collects
 * the position, Nest token, Alexa flag, activity list and device when it builds the dialog and
 * passes them to the constructor, so the click only acts on those captured values.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

import com.vellavio.singlecue.Utils.NestClient;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.nest.AccessToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DeviceDeleteListener implements DialogInterface.OnClickListener {
    private int position;
    private boolean isNest;
    private AccessToken nestToken;
    private boolean isAlexa;
    private boolean wasInActivity;
    private List activities;
    /**
     * Package-visible so AlexaDeleteConfirmListener can reach the device list fragment through it.
     */
    final DevicesMenuItemListener owner;
    private SCDevice device;

    DeviceDeleteListener(DevicesMenuItemListener owner, int position_, boolean isNest_, AccessToken nestToken_, boolean isAlexa_, boolean wasInActivity_, List activities_, SCDevice device_) {
        super();
        this.owner = owner;
        this.position = position_;
        this.isNest = isNest_;
        this.nestToken = nestToken_;
        this.isAlexa = isAlexa_;
        this.wasInActivity = wasInActivity_;
        this.activities = activities_;
        this.device = device_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The device is removed first, so the Nest existence check, the adapter refresh and the
        // num_of_devices count below all read the list after this device is gone.
        Model.getInstance(this.owner.fragment.getActivity()).getDevices().remove(this.position);

        if (this.isNest) {
            // Last Nest device removed: drop the global token and deactivate it
            if (!Model.getInstance(this.owner.fragment.getActivity()).isNestDeviceExists()) {
                Model.getInstance(this.owner.fragment.getActivity()).saveNestGlobalToken(this.owner.fragment.getActivity(), null);
                NestClient client = new NestClient();
                client.deactivateToken(this.nestToken);
            }
        }
        else {
            // An Echo device opens a second dialog, and only confirming that dialog unpairs Alexa
            // through AlexaDeleteConfirmListener. By then the device is already gone from the
            // list.
            if (this.isAlexa) {
                Utils.showAlertWithListener(((AppCompatActivity) this.owner.fragment.getActivity()), this.owner.fragment.getString(R.string.alexa_msg_delete_title),
                        this.owner.fragment.getString(R.string.alexa_msg_delete_body), new AlexaDeleteConfirmListener(this));
            }
        }

        this.owner.fragment.adapter.notifyDataSetChanged();
        if(this.wasInActivity) {
            Model.getInstance(this.owner.fragment.getMqttActivity()).deleteActivities(
                    this.owner.fragment.getMqttActivity(),
                    this.activities);
        }

        Map properties = new HashMap();
        properties.put("action", "deleted");
        // The event properties describe the removed device. num_of_devices is the count after
        // removal, so 3 devices before the delete report 2.
        properties.put("type", this.device.getDeviceType().getId());
        properties.put("brand", this.device.getBrand().getId());

        if (this.device.hasModel()) {
            properties.put("model", this.device.getModel().getId());
        }
        else {
            // Devices without a model report the literal n/a, so the model key is present in every
            // event.
            properties.put("model", "n/a");
        }

        properties.put("num_of_devices", Model.getInstance(this.owner.fragment.getMqttActivity()).getDevices().getCount());
        properties.put("was_in_activity", this.wasInActivity);
        SCAnalytics.getInstance(this.owner.fragment.getMqttActivity()).trackEvent("device_list_changed", properties);
        Model.getInstance(this.owner.fragment.getMqttActivity()).updateActivitiesUponDeviceDeleted(this.device);
        // Saving comes last, so it stores the removal together with the activity updates made just
        // above.
        Model.getInstance(this.owner.fragment.getActivity()).saveToSharePreferences(this.owner.fragment.getMqttActivity());
    }
}
