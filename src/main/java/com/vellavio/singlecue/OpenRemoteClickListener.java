/*
 * Opens MobileRemoteActivity from the current MainFragment with a left slide transition. When the
 * model reports old activities, it only shows an alert and returns. Otherwise it releases all
 * semaphores of the hosting MqttActivity before launching.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.vellavio.singlecue.MobileRemote.MobileRemoteActivity;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;

final class OpenRemoteClickListener implements View.OnClickListener {
    private MainScreenActivity screen;

    OpenRemoteClickListener(MainScreenActivity mainScreenActivity) {
        this.screen = mainScreenActivity;
    }

    @Override
    public final void onClick(View view) {
        MainFragment currentFragment = this.screen.currentFragment();
        if (Model.getInstance(currentFragment.getActivity()).hasOldActivities()) {
            Utils.showAlert((AppCompatActivity) currentFragment.getActivity(), currentFragment.getString(R.string.old_act_msg_title), currentFragment.getString(R.string.old_act_msg_body));
            return;
        }
        ((MqttActivity) currentFragment.getActivity()).releaseAllSemaphores();
        currentFragment.startActivity(new Intent(currentFragment.getActivity(), MobileRemoteActivity.class));
        // overridePendingTransition applies to the startActivity call just made, so it has to
        // follow it.
        currentFragment.getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
