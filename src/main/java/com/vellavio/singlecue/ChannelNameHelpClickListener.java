package com.vellavio.singlecue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

/**
 * Click listener for channel name help label
 */
final class ChannelNameHelpClickListener implements View.OnClickListener {
	
	private FavoriteChannelsFragment fragment;
	
	/**
	 * Constructor - Create a channel name help click listener
	 * @param pFragment - The FavoriteChannelsFragment this listener is attached to
	 */
	ChannelNameHelpClickListener(final FavoriteChannelsFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public void onClick(final View v) {
		
		// The host activity must be an AppCompatActivity or this cast throws. The alert title and
		// body come from string resources.
		Utils.showAlert((AppCompatActivity)fragment.getActivity(),
				fragment.getMqttActivity().getString(R.string.fav_msg_ch_name_title),
				fragment.getMqttActivity().getString(R.string.fav_msg_ch_name_body));
		
	}

}
