/*
 * Handles a tap on a row's swipe menu; the second argument is the tapped item's index in the order
 * DevicesMenuCreator adds items. Index 0 opens the edit screen 200 ms later through
 * DevicesEditRunnable. Index 1 collects what deletion needs and shows a confirmation dialog whose
 * delete button hands those values to DeviceDeleteListener. Any other index does nothing.
 */
package com.vellavio.singlecue;

import android.os.Handler;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.nest.AccessToken;

import java.util.List;

final class DevicesMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final DeviceListFragment fragment;

    DevicesMenuItemListener(DeviceListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(int position, int mode) {
        Model.getInstance(this.fragment.getActivity()).getDevices().get(position);
        switch(mode) {
            case 0: {
                new Handler().postDelayed(new DevicesEditRunnable(this, position), 200L);
                break;
            }
            case 1: {
                SCDevice device = Model.getInstance(this.fragment.getActivity()).getDevices().get(position);
                boolean isNest = device.isNest();
                boolean isAlexa = device.isAmazonEcho();
                AccessToken nestToken = device.getNestAccessToken();
                boolean inActivities = Model.getInstance(this.fragment.getMqttActivity()).isDeviceInUserActivities(device);
                List activities = Model.getInstance(this.fragment.getMqttActivity()).getUserActivitiesTheDeviceIsIn(device);
                // Each name gets a newline in front, so activities A and B give a newline, A, a
                // newline, B. That text fills the placeholder of the in-activity message.
                String activityNames = "";
                if(inActivities) {
                    for(Object activity : activities) {
                        activityNames = activityNames + "\n" + ((SCActivity)activity).getName(this.fragment.getMqttActivity());
                    }
                }

                AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.setTitle(this.fragment.getString(R.string.device_paired_delete_device_title));
                // A device that is used in activities gets a message listing them; otherwise the
                // message names the device by its short name.
                if(inActivities) {
                    dialog.setMessage(String.format(this.fragment.getString(R.string.device_paired_delete_device_in_act_body), new Object[]{activityNames}));
                }
                else {
                    dialog.setMessage(String.format(this.fragment.getString(R.string.device_paired_delete_device_body), new Object[]{device.getShortDeviceName(this.fragment.getMqttActivity())}));
                }

                dialog.setPositiveButton(this.fragment.getString(R.string.delete), new DeviceDeleteListener(this, position, isNest, nestToken, isAlexa, inActivities, activities, device));
                // Cancel only dismisses the dialog and removes nothing.
                dialog.setNegativeButton(this.fragment.getString(R.string.cancel), new DialogDismissListener2());
                dialog.show(this.fragment.getFragmentManager(), "");
                break;
            }
        }

        // Returning false lets the list close the opened menu after the tap.
        return false;
    }
}
