/*
 * Holds one device's settings inside an activity: the checked and enabled flags, which volume,
 * channel and play/pause controls it takes, the chosen input source, its tuner favorites and its
 * Philips Hue scenes. getDesc turns the control flags, the device type id and the activity index
 * into a comma-separated summary. It builds that text with appendStringWithComma and adds the
 * input source name for the types that show one. The first getInputSourceList call fills the input
 * list from the device's function list, and setInputSourceList replaces it. Scene lookups match
 * identifiers case-insensitively and treat a null scene list as having no scenes.
 */
package com.vellavio.singlecue.model;

import android.content.Context;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.model.philips_hue.PhilipsHueScene;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a POJO class for device within activity context<br>
 * It contains the data regarding activity-device relationships
 */
public class SCActDevice {

	private boolean isChecked;

	private boolean isEnabled;

	/**
	 * When set, getDesc appends the sound string for every device type except climate.
	 */
	private boolean isVolumeControl;

	/**
	 * When set, getDesc adds the content string for activities that ActivityDefaultType does not
	 * class as play/pause, for the types that test it, unless an earlier index check already added
	 * content.
	 */
	private boolean isChannelControl;

	/**
	 * When set, getDesc adds the content string for play/pause activities, for the types that test
	 * it.
	 */
	private boolean isPlayPauseControl;

	private int iconColor;

	private SCDevice device;

    private int numberActivitiesParticipateIn;

	/**
	 * The name of this source ends getDesc's text for the projector, tv, cable-satellite,
	 * ipod-dock, amplifier, home-theater and soundbar types, unless the source is null or its id
	 * is source_scroll.
	 */
	private Function inputSource;

	private boolean IsinputSourceSkipped;

	/**
	 * Stays null until the first getInputSourceList call fills it.
	 */
	private List<Function> mInputSourceList;

	/**
	 * Null when the device reported no tuner favorites at construction.
	 */
	private TunerFav tunerFav;

	/**
	 * May be null; getPHScene and isSceneSelected then find no match.
	 */
	private List<PhilipsHueScene> phSceneList;

	/**
	 * Every field is copied by assignment, so the device, the source, the tuner favorites and both
	 * lists are the same objects as in actDevice; a change to list contents shows through both.
	 */
	public SCActDevice(SCActDevice actDevice) {
		super();
		isChecked = actDevice.isChecked;
		isEnabled = actDevice.isEnabled;
		isVolumeControl = actDevice.isVolumeControl;
		isChannelControl = actDevice.isChannelControl;
		isPlayPauseControl = actDevice.isPlayPauseControl;
		iconColor = actDevice.iconColor;
		device = actDevice.device;
		IsinputSourceSkipped = actDevice.IsinputSourceSkipped;
		numberActivitiesParticipateIn = actDevice.numberActivitiesParticipateIn;
		inputSource = actDevice.inputSource;
		tunerFav = actDevice.tunerFav;
		phSceneList = actDevice.phSceneList;
		mInputSourceList = actDevice.mInputSourceList;
	}

	/**
	 * All control flags start false and no input source is set; device must be non-null because
	 * its tuner favorite count is read here.
	 */
	public SCActDevice(SCDevice device) {
		super();

		this.device = device;
		isChecked = false;
		inputSource = null;
		setInputSourceSkipped(false);

		// A positive count gives a TunerFav of that size with home index 1; for example, 5
		// favorites gives a count of 5 and home index 1.
		if (device.getNumOfTunerFav() > 0) {
			tunerFav = new TunerFav();
			tunerFav.setAcctualCount(device.getNumOfTunerFav());
			tunerFav.setHomeIndex(1);
		}
		else {
			tunerFav = null;
		}
	}

	/**
	 * Joins two parts with a comma and a space and skips whichever part is empty: ("", "Sound")
	 * gives "Sound", ("Content", "") gives "Content", and ("Content", "Sound") gives "Content,
	 * Sound"; orig must be non-null.
	 */
	private String appendStringWithComma(String orig, String toAdd) {
		if (!orig.equals("")) {
			if (toAdd.isEmpty()) {
				toAdd = orig;
			} else {
				toAdd = orig + ", " + toAdd;
			}

		}
		return toAdd;
	}

	/**
	 * Get human readable control description based on the property values
	 * @param context current application context
	 * @param activityIndex activity index to check dependency according to device types
	 * @return The description of the device controls
	 */
	public String getDesc(Context context, int activityIndex) {

		// Each step appends to desc, so the order of the steps below fixes the order of the words;
		// a type id that matches no case returns an empty string.
		String desc = "";
		String contentString = context.getString(R.string.content);
		String displayString = context.getString(R.string.display);
		String soundString = context.getString(R.string.sound);
		String temperatureString = context.getString(R.string.temperature);

		// Stays empty when no source is chosen or the scroll source is chosen, and appending it
		// then leaves desc unchanged.
		String inputString = "";
		if ( (this.inputSource!= null) && (!this.inputSource.getId().equals("source_scroll")) ){
			inputString = inputSource.getName();
		}


		switch (device.getDeviceType().getId()) {

			case "media-player": {

				if (activityIndex == 8) {
					desc = appendStringWithComma("", contentString);

				} else if (isPlayPauseControl && ActivityDefaultType.isPlayPauseActivity(activityIndex)) {
					desc = appendStringWithComma("", contentString);

				} else if (isChannelControl && (!ActivityDefaultType.isPlayPauseActivity(activityIndex))) {
					desc = appendStringWithComma("", contentString);
				}

				if (isVolumeControl) {
					desc = appendStringWithComma(desc, soundString);
				}
				break;
			}

			case "projector": {

				// Projectors always list display first, before content, sound and input.
				desc = appendStringWithComma("", displayString);

				if (isPlayPauseControl && ActivityDefaultType.isPlayPauseActivity(activityIndex)) {
					desc = appendStringWithComma(desc, contentString);

				} else if (isChannelControl && (!ActivityDefaultType.isPlayPauseActivity(activityIndex))) {
					desc = appendStringWithComma(desc, contentString);
				}

				if (isVolumeControl) {
					desc = appendStringWithComma(desc, soundString);
				}
				desc = appendStringWithComma(desc, inputString);

				break;
			}

			case "tv": {

				if (activityIndex == 1) {
					desc = appendStringWithComma(desc, contentString);

				} else if (isPlayPauseControl && ActivityDefaultType.isPlayPauseActivity(activityIndex)) {
					desc = appendStringWithComma(desc, contentString);

				} else if (isChannelControl && (!ActivityDefaultType.isPlayPauseActivity(activityIndex))) {
					desc = appendStringWithComma(desc, contentString);
				}

				// TVs always list display, after any content.
				desc = appendStringWithComma(desc, displayString);

				if (isVolumeControl) {
					desc = appendStringWithComma(desc, soundString);
				}

				desc = appendStringWithComma(desc, inputString);

				break;
			}

			case "cable-satellite": {

				// Index 2 adds content only with channel control; without it the later branches
				// are still tried.
				if (activityIndex == 2 && isChannelControl) {
					desc = appendStringWithComma(desc, contentString);

				} else if (isPlayPauseControl && ActivityDefaultType.isPlayPauseActivity(activityIndex)) {
					desc = appendStringWithComma(desc, contentString);

				} else if (isChannelControl && (!ActivityDefaultType.isPlayPauseActivity(activityIndex))) {
					desc = appendStringWithComma(desc, contentString);
				}

				if (isVolumeControl) {
					desc = appendStringWithComma(desc, soundString);
				}

				desc = appendStringWithComma(desc, inputString);

				break;
			}

			case "ipod-dock": {

				// Only index 7 adds content here; the play/pause and channel flags are not
				// consulted.
				if (activityIndex == 7) {
					desc = appendStringWithComma(desc, contentString);
				}

				if (isVolumeControl) {
					desc = appendStringWithComma(desc, soundString);
				}

				desc = appendStringWithComma(desc, inputString);

				break;
			}

			case "game-console": {
				// Only index 6 adds content; the play/pause and channel flags are ignored, and no
				// input name is appended.
				if (activityIndex == 6) {
					desc = appendStringWithComma(desc, contentString);
				}

				if (isVolumeControl) {
					desc = appendStringWithComma(desc, soundString);
				}

				break;
			}

			case "disc-player": {

				if (activityIndex == 4) {
					desc = appendStringWithComma("", contentString);

				} else if (isPlayPauseControl && ActivityDefaultType.isPlayPauseActivity(activityIndex)) {
					desc = appendStringWithComma("", contentString);

				} else if (isChannelControl && (!ActivityDefaultType.isPlayPauseActivity(activityIndex))) {
					desc = appendStringWithComma("", contentString);
				}

				if (isVolumeControl) {
					desc = appendStringWithComma(desc, soundString);
				}

				break;
			}

			case "amplifier": {

				if ((activityIndex == 3) || (activityIndex == 7)) {

					desc = appendStringWithComma("", contentString);

				} else if (isPlayPauseControl && ActivityDefaultType.isPlayPauseActivity(activityIndex)) {
					desc = appendStringWithComma("", contentString);

				} else if (isChannelControl && (!ActivityDefaultType.isPlayPauseActivity(activityIndex))) {
					desc = appendStringWithComma("", contentString);
				}

				if (isVolumeControl) {
					desc = appendStringWithComma(desc, soundString);
				}

				desc = appendStringWithComma(desc, inputString);

				break;
			}

			case "home-theater": {

				if ( (activityIndex == 4) || (activityIndex == 3) || (activityIndex == 7) ) {
					desc = appendStringWithComma("", contentString);

				} else if (isPlayPauseControl && ActivityDefaultType.isPlayPauseActivity(activityIndex)) {
					desc = appendStringWithComma("", contentString);

				} else if (isChannelControl && (!ActivityDefaultType.isPlayPauseActivity(activityIndex))) {
					desc = appendStringWithComma("", contentString);
				}

				if (isVolumeControl) {
					desc = appendStringWithComma(desc, soundString);
				}

				desc = appendStringWithComma(desc, inputString);

				break;
			}

			case "soundbar-subwoofer": {

				if ((activityIndex == 3) || (activityIndex == 7)) {
					desc = appendStringWithComma("", contentString);

				} else if (isPlayPauseControl && ActivityDefaultType.isPlayPauseActivity(activityIndex)) {
					desc = appendStringWithComma("", contentString);

				} else if (isChannelControl && (!ActivityDefaultType.isPlayPauseActivity(activityIndex))) {
					desc = appendStringWithComma("", contentString);
				}

				if (isVolumeControl) {
					desc = appendStringWithComma(desc, soundString);
				}

				desc = appendStringWithComma(desc, inputString);

				break;
			}

			case "climate" : { // Not dependent on the activity index
				// Every control flag and the input source are ignored as well.
				desc = appendStringWithComma("", temperatureString);
				break;
			}

		}

		return desc;
	}


	public SCDevice getDevice() {
		return device;
	}
	
	public int getIconColor() {
		return iconColor;
	}
	
	public Function getInputSource() {
		return inputSource;
	}

	public List<Function> getInputSourceList() {

		// The first call builds the list from the device's sources, and later calls return that
		// same list, so changes to it stay on this object.
		if (mInputSourceList == null) setInputSourceList(getDevice().getFunctionList().getSourceList());
		return mInputSourceList;
	}

	public int getNumberActivitiesParticipateIn() {
		return numberActivitiesParticipateIn;
	}

    /**
     * Returns the first scene whose identifier equals schedId, ignoring case, or null when the
     * list is null or nothing matches.
     */
    public PhilipsHueScene getPHScene(String schedId) {

        if (phSceneList == null) return null;

		for (PhilipsHueScene phScene : phSceneList){
            if (phScene.getPhScene().getSceneIdentifier().equalsIgnoreCase(schedId) ) {
                return phScene;
            }
        }

        return null;
    }

	public List<PhilipsHueScene> getSceneList() {
		return phSceneList;
	}


	public TunerFav getTunerFav() {
		return tunerFav;
	}

	public boolean isChannelControl() {
		return isChannelControl;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isEnabled() {
		return isEnabled;
	}


	public boolean isInputSourceSkipped() {
		return IsinputSourceSkipped;
	}

	public boolean isPlayPauseControl() {
		return isPlayPauseControl;
	}

    /**
     * This method checks if the scene with the given identifier is selected
     * @param schedId scene identifier to check
     * @return true if selected
     */
    public boolean isSceneSelected(String schedId) {

        // Only the first case-insensitive match is consulted, and a null list or no match gives
        // false.
        if (phSceneList == null) return false;

		for (PhilipsHueScene phScene : phSceneList){
            if (phScene.getPhScene().getSceneIdentifier().equalsIgnoreCase(schedId) ) {
                return phScene.isSelected();
            }
        }

        return false;
    }

	public boolean isVolumeControl() {
		return isVolumeControl;
	}

	public void setChannelControl(boolean isChannelControl) {
		this.isChannelControl = isChannelControl;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setDevice(SCDevice device) {
		this.device = device;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	
	public void setIconColor(int iconColor) {
		this.iconColor = iconColor;
	}
	
	public void setInputSource(Function source) {
		inputSource = source;
	}

	public void setInputSourceList(List<Function> sourceList) {

		// Puts a new Function built from each entry into a fresh list that replaces any earlier
		// one; sourceList must be non-null.
		mInputSourceList = new ArrayList<>();

		for (Function source : sourceList) {
            Function functionCopy = new Function(source);
			mInputSourceList.add(functionCopy);
		}

	}

	public void setInputSourceSkipped(boolean isSkipped) {
		IsinputSourceSkipped = isSkipped;
	}

	public void setNumberActivitiesParticipateIn(int numberActivitiesParticipateIn) {
		this.numberActivitiesParticipateIn = numberActivitiesParticipateIn;
	}

	public void setPlayPauseControl(boolean isPlayPauseControl) {
		this.isPlayPauseControl = isPlayPauseControl;
	}

	public void setSceneList(List<PhilipsHueScene> phSceneList) {
		this.phSceneList = phSceneList;
	}

	public void setTunerFav(TunerFav tunerFav) {
		this.tunerFav = tunerFav;
	}

	public void setVolumeControl(boolean isVolumeControl) {
		this.isVolumeControl = isVolumeControl;
	}

}
